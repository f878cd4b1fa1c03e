/*
 * SqlSession in which every abstract method throws UnsupportedOperationException, so a caller
 * learns only at call time that SQL access is absent. Methods with interface defaults are not
 * overridden: views, tableIndex, tablePk and executeBatch still throw through those defaults,
 * while getFormat still returns "%s" and getNoTableSelectFormat still returns "select %s", so
 * those two yield values even here.
 */
package com.zennomex.hdsp.driver.common;

import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.MetaDataInfo;
import com.zennomex.hdsp.driver.common.model.Tuple;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public class UnsupportedSqlSession implements SqlSession {

    @Override
    public List<String> schemas() {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public List<String> tables(String schema) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public List<Map<String, Object>> tableStructure(String schema, String table) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public List<Column> columns(String schema, String sql) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * count throws rather than returning zero, so an unsupported source is not mistaken for an
     * empty result.
     */
    @Override
    public Long count(String schema, String sql) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public List<Map<String, Object>> select(String schema, String sql) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * The paged overload throws too, before the Pageable is read, so no Page is ever built.
     */
    @Override
    public Page<Map<String, Object>> select(String schema, String sql, Pageable pageable) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public List<String> partitionColumns(String schema, String table) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public Map<String, Object> parseMetastore(String schema, String tableName) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public MetaDataInfo queryMetaData(String schema, String tableName) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * update throws instead of returning false, so lack of support shows as an exception rather
     * than as a boolean result.
     */
    @Override
    public boolean update(String schema, String sql) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * The varargs objects are never read; a call that passes none throws the same way.
     */
    @Override
    public List<Map<String, Object>> callProcedure(String schema, String sql, Object... objects) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public String toDate(String dateString, String fmt) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public boolean createSchema(String schema) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    @Override
    public boolean createTable(String schema, String tableName, List<Column> columns) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * None of the seven arguments is read, including a null ifPartition, so nothing is created.
     */
    @Override
    public boolean createPartitionTable(String schema, String tableName, List<Column> columns, Boolean ifPartition, List<Column> partitions, String rowFormat, String stored) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

    /**
     * valueList is ignored, so an empty or null list raises the same exception.
     */
    @Override
    public boolean insertTable(String schema, String tableName, List<Tuple<String, String>> valueList) {
        throw new UnsupportedOperationException("SqlSession unsupported!!!");
    }

}
