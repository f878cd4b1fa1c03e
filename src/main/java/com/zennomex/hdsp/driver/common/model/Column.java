package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 字段
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Column {
    /**
     * 字段名
     */
    private String columnName;
    /**
     * 字段类型，建表时原样使用，如 varchar(20)
     */
    private String typeName;
}
