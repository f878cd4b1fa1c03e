/*
 * Fallback bean for the driver-list client: instead of returning an empty list, it throws
 * CommonException with a message code, so a failed call surfaces as an error.
 */
package com.zennomex.hdsp.driver.common.feign.fallback;

import com.zennomex.hdsp.driver.common.feign.DriverDatasourceDriverFeign;
import com.zennomex.hdsp.driver.common.model.DatasourceDriverDTO;

import io.choerodon.core.exception.CommonException;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class DriverDatasourceDriverFeignFallback implements DriverDatasourceDriverFeign {

    @Override
    public List<DatasourceDriverDTO> all() {
        throw new CommonException("error.feign.core.datasource.driver.all");
    }
}
