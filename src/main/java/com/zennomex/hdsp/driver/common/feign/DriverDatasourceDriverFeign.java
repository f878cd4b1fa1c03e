/*
 * Feign client for the core service's driver list; the service name comes from hdsp.service.core
 * and defaults to hdsp-core, and when Feign falls back, the fallback throws CommonException.
 */
package com.zennomex.hdsp.driver.common.feign;

import com.zennomex.hdsp.driver.common.feign.fallback.DriverDatasourceDriverFeignFallback;
import com.zennomex.hdsp.driver.common.model.DatasourceDriverDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

@FeignClient(value = "${hdsp.service.core:hdsp-core}",
        fallback = DriverDatasourceDriverFeignFallback.class)
public interface DriverDatasourceDriverFeign {

    @GetMapping("/v1/0/datasource-drivers/all")
    List<DatasourceDriverDTO> all();
}
