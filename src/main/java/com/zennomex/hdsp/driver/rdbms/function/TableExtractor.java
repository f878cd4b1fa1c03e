package com.zennomex.hdsp.driver.rdbms.function;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 所有表数据获取
 *
 */
public interface TableExtractor {

    /**
     * 执行获取所有的表
     *
     * @param meta 当前连接的元数据
     * @param schema 待提取的schema名称
     * @param types 用于过滤的表类型
     * @return 结果集
     * @throws SQLException sql异常
     */
    ResultSet extract(DatabaseMetaData meta, String schema, String[] types) throws SQLException;
}
