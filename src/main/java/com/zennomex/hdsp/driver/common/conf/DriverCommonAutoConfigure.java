/*
 * Spring configuration that registers the two Feign clients for the core service together with
 * their fallback beans, supplies an ObjectMapper unless the context already has one, and adds an
 * application-ready listener and an ApplicationContextHolder.
 */
package com.zennomex.hdsp.driver.common.conf;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zennomex.hdsp.driver.common.feign.DriverDatasourceDriverFeign;
import com.zennomex.hdsp.driver.common.feign.DriverDatasourceFeign;
import com.zennomex.hdsp.driver.common.feign.fallback.DriverDatasourceDriverFeignFallback;
import com.zennomex.hdsp.driver.common.feign.fallback.DriverDatasourceFeignFallback;
import com.zennomex.hdsp.driver.common.util.ApplicationContextHolder;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@EnableFeignClients(clients = {DriverDatasourceDriverFeign.class, DriverDatasourceFeign.class})
@Import({DriverDatasourceDriverFeignFallback.class, DriverDatasourceFeignFallback.class})
public class DriverCommonAutoConfigure {

    // ConditionalOnMissingBean lets an application's own ObjectMapper take precedence; this plain
    // instance carries no extra modules or settings.
    @Bean
    @ConditionalOnMissingBean
    public ObjectMapper objectMapper() {
        return new ObjectMapper();
    }

    // Registered only when an ObjectMapper bean is present, which the method above supplies if no
    // other exists.
    @Bean
    @ConditionalOnBean(ObjectMapper.class)
    public ApplicationReadyEventListener applicationReadyEventListener() {
        return new ApplicationReadyEventListener();
    }

    @Bean
    public ApplicationContextHolder applicationContextHolder() {
        return new ApplicationContextHolder();
    }
}
