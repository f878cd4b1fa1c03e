package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 表字段详情
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ColumnDetail {
    /**
     * 字段名
     */
    private String fieldName;
    /**
     * 字段类型
     */
    private String fieldType;
    /**
     * 长度
     */
    private Integer length;
    /**
     * 小数位数
     */
    private Integer decimals;
    /**
     * 是否可为空：YES/NO
     */
    private String nullFlag;
    /**
     * 默认值
     */
    private String defaultValue;
    /**
     * 是否主键：YES/NO
     */
    private String keyFlag;
    /**
     * 字段注释
     */
    private String fieldDesc;
}
