package com.zennomex.hdsp.driver.common;

import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.MetaDataInfo;
import com.zennomex.hdsp.driver.common.model.Tuple;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * SQL 操作接口
 */
public interface SqlSession {

    /**
     * 获取所有数据库
     *
     * @return 数据库名数组
     */
    List<String> schemas();

    /**
     * 获取数据库下所有表
     *
     * @param schema 数据库
     * @return 表名数组
     */
    List<String> tables(String schema);

    /**
     * 获取数据库下所有视图
     *
     * @param schema 数据库
     * @return 视图名数组
     */
    default List<String> views(String schema) {
        // Optional operations carry throwing defaults. Callers must expect
        // UnsupportedOperationException from drivers that do not override them.
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * 获取表结构
     *
     * @param schema 数据库
     * @param table  表名
     * @return Data
     */
    List<Map<String, Object>> tableStructure(String schema, String table);

    /**
     * 获取表索引
     *
     * @param schema 数据库
     * @param table  表名
     * @return List
     */
    default List<Map<String, Object>> tableIndex(String schema, String table) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * 获取表主键信息
     *
     * @param schema 数据库
     * @param table  表名
     * @return Data
     */
    default List<Map<String, Object>> tablePk(String schema, String table) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * 获取查询字段
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    List<Column> columns(String schema, String sql);

    /**
     * 获取查询结果的行数
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Long
     */
    Long count(String schema, String sql);

    /**
     * 基础查询
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    List<Map<String, Object>> select(String schema, String sql);

    /**
     * 分页查询
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    Page<Map<String, Object>> select(String schema, String sql, Pageable pageable);

    /**
     * 获取分区字段
     *
     * @param schema    数据库
     * @param tableName 表名
     * @return Data
     */
    List<String> partitionColumns(String schema, String tableName);

    /**
     * 解析元数据
     *
     * @param schema    数据库
     * @param tableName 表名
     * @return Data
     */
    Map<String, Object> parseMetastore(String schema, String tableName);

    /**
     * No default here, so every implementation must provide it.
     */
    MetaDataInfo queryMetaData(String schema, String tableName);

    /**
     * 操作
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    boolean update(String schema, String sql);

    /**
     * 操作
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    default int[] executeBatch(String schema, List<String> sql) {
        // Optional; it throws unless the driver overrides it.
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * 操作
     *
     * @param schema 数据库
     * @param sql    SQL语句
     * @return Data
     */
    List<Map<String, Object>> callProcedure(String schema, String sql, Object... objects);

    /**
     * 时间转化
     *
     * @param dateString 时间字符串
     * @param fmt        格式化语句
     * @return Data
     */
    String toDate(String dateString, String fmt);

    /**
     * 创建schema
     *
     * @param schema 数据库
     * @return Data
     */
    boolean createSchema(String schema);

    /**
     * 创建表
     *
     * @param schema    数据库
     * @param tableName 表名
     * @return Data
     */
    boolean createTable(String schema, String tableName, List<Column> columns);


    /**
     * Abstract like createTable, so every implementation must provide it, even when it does not
     * support partitions.
     */
    boolean createPartitionTable(String schema, String tableName, List<Column> columns,
                                 Boolean ifPartition, List<Column> partitions, String rowFormat,
                                 String stored);

    /**
     * 插入表
     *
     * @param schema    数据库
     * @param tableName 表名
     * @return Data
     */
    boolean insertTable(String schema, String tableName, List<Tuple<String, String>> valueList);

    /**
     * 根据字段类型获取格式化字符串
     *
     * @return formatString
     */
    default String getFormat(String columnType) {
        // Used as a format pattern. "%s" passes the value through unchanged, so "42" stays "42".
        // Drivers override this per column type when values need wrapping.
        return "%s";
    }

    /**
     * 获取无表查询的格式化字符串
     *
     * @return formatString
     */
    default String getNoTableSelectFormat() {
        // Builds a query without a FROM clause: with "1+1" it gives "select 1+1". Drivers whose
        // dialect needs a table here override it.
        return "select %s";
    }
}
