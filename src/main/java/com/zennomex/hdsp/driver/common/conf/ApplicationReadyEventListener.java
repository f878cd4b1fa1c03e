/*
 * Writes one info log line when Spring Boot publishes ApplicationReadyEvent, which Boot sends
 * after the context has refreshed and its runners have been called.
 */
package com.zennomex.hdsp.driver.common.conf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;

/**
 * 应用就绪监听
 */
public class ApplicationReadyEventListener implements ApplicationListener<ApplicationReadyEvent> {

    private static final Logger log = LoggerFactory.getLogger(ApplicationReadyEventListener.class);

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        log.info("hdsp driver common ready");
    }
}
