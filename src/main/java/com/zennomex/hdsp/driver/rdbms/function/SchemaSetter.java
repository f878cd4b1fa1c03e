package com.zennomex.hdsp.driver.rdbms.function;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 设置schema操作
 *
 */
public interface SchemaSetter {

    /**
     * 设置schema
     *
     * @param connection 连接对像
     * @param schema 待设置的schema
     * @throws SQLException sql异常
     */
    void setSchema(Connection connection, String schema) throws SQLException;
}
