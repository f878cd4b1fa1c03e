/*
 * Starts minimal non-web Spring Boot applications with auto-configuration and checks what the
 * library adds to them. One test looks up the ready listener, the context holder and both Feign
 * clients as beans, and checks that the holder points at the running context. The other declares
 * its own ObjectMapper and checks that the context returns that same instance, so the library does
 * not replace an application's mapper.
 */
package com.zennomex.hdsp.driver.common.conf;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennomex.hdsp.driver.common.feign.DriverDatasourceDriverFeign;
import com.zennomex.hdsp.driver.common.feign.DriverDatasourceFeign;
import com.zennomex.hdsp.driver.common.util.ApplicationContextHolder;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * A Boot application with the library on its classpath.
 */
public class DriverCommonAutoConfigureTest {

    /**
     * Shared instance, so the test can compare the bean by identity.
     */
    static final ObjectMapper OWN_MAPPER = new ObjectMapper();

    @SpringBootConfiguration
    @EnableAutoConfiguration
    public static class Application {
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class ApplicationWithMapper {
        @Bean
        ObjectMapper ownMapper() {
            return OWN_MAPPER;
        }
    }

    static ConfigurableApplicationContext run(Class<?> application) {
        // WebApplicationType.NONE keeps the context from starting a web server.
        return new SpringApplicationBuilder(application).web(WebApplicationType.NONE).run();
    }

    @Test
    void registersTheLibraryBeans() {
        try (ConfigurableApplicationContext context = run(Application.class)) {
            assertThat(context.getBean(ApplicationReadyEventListener.class)).isNotNull();
            assertThat(context.getBean(ApplicationContextHolder.class)).isNotNull();
            // getContext is static, so this holds only while this context is the last one that was
            // set.
            assertThat(ApplicationContextHolder.getContext()).isSameAs(context);
            assertThat(context.getBean(DriverDatasourceFeign.class)).isNotNull();
            assertThat(context.getBean(DriverDatasourceDriverFeign.class)).isNotNull();
        }
    }

    @Test
    void keepsTheApplicationsObjectMapper() {
        try (ConfigurableApplicationContext context = run(ApplicationWithMapper.class)) {
            assertThat(context.getBean(ObjectMapper.class)).isSameAs(OWN_MAPPER);
        }
    }
}
