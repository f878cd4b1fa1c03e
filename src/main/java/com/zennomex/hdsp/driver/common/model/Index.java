package com.zennomex.hdsp.driver.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 索引
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Index {
    /**
     * 表名称
     */
    private String table;
    /**
     * 索引序号
     */
    private Integer indexSeq;
    /**
     * 索引名称
     */
    private String indexName;
    /**
     * 索引字段
     */
    private String indexField;
    /**
     * 索引类型
     */
    private String indexType;
    /**
     * 索引方法
     */
    private String indexMethod;
    /**
     * 备注
     */
    private String comment;

}
