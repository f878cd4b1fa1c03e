package com.zennomex.hdsp.driver.rdbms.function;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 提取主键数据
 *
 */
public interface TablePkExtractor {

    /**
     * 提取主键数据
     *
     * @param meta 待获取的，元数据
     * @param schema schema名
     * @param table 表名
     * @return 元数据结果集
     * @throws SQLException sql异常
     */
    ResultSet extract(DatabaseMetaData meta, String schema, String table) throws SQLException;
}
