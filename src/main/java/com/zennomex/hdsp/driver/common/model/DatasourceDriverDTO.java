package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description hdsp-core 的数据源驱动
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatasourceDriverDTO {
    /**
     * 驱动id
     */
    private Long driverId;
    /**
     * 驱动服务的数据源类型
     */
    private String datasourceType;
}
