/*
 * Feign client for datasource lookups on the core service named by hdsp.service.core (default
 * hdsp-core): listing all, fetching one by organization and id, finding one by name and type, and
 * reading a table's columns. The last two return the raw response body as a String for the caller
 * to parse.
 */
package com.zennomex.hdsp.driver.common.feign;

import com.zennomex.hdsp.driver.common.feign.fallback.DriverDatasourceFeignFallback;
import com.zennomex.hdsp.driver.common.model.DatasourceDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${hdsp.service.core:hdsp-core}",
        fallback = DriverDatasourceFeignFallback.class)
public interface DriverDatasourceFeign {

    @GetMapping("/v1/datasources/all")
    List<DatasourceDTO> all();

    @GetMapping("/v1/{organizationId}/datasources/{datasourceId}")
    DatasourceDTO detail(@PathVariable("organizationId") Long organizationId,
                         @PathVariable("datasourceId") Long datasourceId);

    @GetMapping("/v1/datasource/get-datasource")
    ResponseEntity<String> selectByNameAndType(@RequestParam("organizationId") Long organizationId,
                                               @RequestParam("datasourceName") String datasourceName,
                                               @RequestParam("datasourceType") String datasourceType);

    /**
     * schema is marked not required, so it may be left null; organizationId goes in the path,
     * while datasourceId and table travel as query parameters.
     */
    @GetMapping("/v1/{organizationId}/datasources/columns")
    ResponseEntity<String> columns(@PathVariable("organizationId") Long organizationId,
                                   @RequestParam("datasourceId") Long datasourceId,
                                   @RequestParam(value = "schema", required = false) String schema,
                                   @RequestParam("table") String table);
}
