/*
 * Keeps the Spring context in a static field once Spring calls setApplicationContext, so code
 * outside the container can reach it through getContext.
 */
package com.zennomex.hdsp.driver.common.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 持有 Spring 上下文
 */
public class ApplicationContextHolder implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        // The field is static, so the last context set wins; before any call, getContext returns
        // null.
        context = applicationContext;
    }

    public static ApplicationContext getContext() {
        return context;
    }
}
