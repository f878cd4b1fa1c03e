package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description hdsp-core 的数据源
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatasourceDTO {
    /**
     * 组织id
     */
    private Long organizationId;
    /**
     * 数据源id
     */
    private Long datasourceId;
    /**
     * 数据源名称
     */
    private String datasourceName;
    /**
     * 数据源类型
     */
    private String datasourceType;
}
