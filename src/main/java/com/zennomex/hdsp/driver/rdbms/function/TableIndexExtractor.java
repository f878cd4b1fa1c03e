package com.zennomex.hdsp.driver.rdbms.function;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 提取表索引数据
 *
 */
public interface TableIndexExtractor {

    /**
     * 提取表索引数据
     *
     * @param meta 元数据
     * @param schema schema名称
     * @param table 表名称
     * @return 结果集
     * @throws SQLException sql异常
     */
    ResultSet extract(DatabaseMetaData meta, String schema, String table) throws SQLException;
}
