/*
 * Fallback bean for the datasource client that turns every failed call into a CommonException
 * carrying a per-method message code, rather than returning null or an empty body.
 */
package com.zennomex.hdsp.driver.common.feign.fallback;

import com.zennomex.hdsp.driver.common.feign.DriverDatasourceFeign;
import com.zennomex.hdsp.driver.common.model.DatasourceDTO;

import io.choerodon.core.exception.CommonException;

import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class DriverDatasourceFeignFallback implements DriverDatasourceFeign {

    @Override
    public List<DatasourceDTO> all() {
        throw new CommonException("error.feign.core.datasource.all");
    }

    @Override
    public DatasourceDTO detail(Long organizationId, Long datasourceId) {
        throw new CommonException("error.feign.core.datasource.detail");
    }

    /**
     * The organization, name and type arguments are ignored; the thrown code is the same whichever
     * lookup failed.
     */
    @Override
    public ResponseEntity<String> selectByNameAndType(Long organizationId, String datasourceName, String datasourceType) {
        throw new CommonException("error.feign.core.datasource.select");
    }

    /**
     * schema may arrive null here, as it is optional on the client, and it is not read.
     */
    @Override
    public ResponseEntity<String> columns(Long organizationId, Long datasourceId, String schema, String table) {
        throw new CommonException("error.feign.core.datasource.columns");
    }
}
