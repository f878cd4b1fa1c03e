package com.zennomex.hdsp.driver.rdbms.function;

/**
 * 提取连接校验sql
 *
 */
public interface ValidSqlExtractor {

    /**
     * 提取连接校验sql
     * @return sql
     */
    String extract();
}
