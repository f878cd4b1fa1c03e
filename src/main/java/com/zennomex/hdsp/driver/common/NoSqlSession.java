/*
 * Declares a Payload-based query plus an optional CSV column lookup; the default getCsvColumns
 * throws UnsupportedOperationException, so implementations need only provide get.
 */
package com.zennomex.hdsp.driver.common;

import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.Data;
import com.zennomex.hdsp.driver.common.model.Payload;

import java.util.List;

/**
 * NoSQL 操作接口
 */
public interface NoSqlSession {

    /**
     * 基础查询
     *
     * @param payload 参数
     * @return Data
     */
    Data<?> get(Payload payload);

    default List<Column> getCsvColumns(String filePath, String delimiter, Boolean skipHeader) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }
}
