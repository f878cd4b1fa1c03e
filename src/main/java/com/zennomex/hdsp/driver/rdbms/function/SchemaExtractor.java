package com.zennomex.hdsp.driver.rdbms.function;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 执行获取schema操作
 *
 */
public interface SchemaExtractor {

    /**
     * 获取schema
     *
     * @param meta 当前的元数据
     * @return sql结果集
     * @throws SQLException sql异常
     */
    ResultSet extract(DatabaseMetaData meta) throws SQLException;
}
