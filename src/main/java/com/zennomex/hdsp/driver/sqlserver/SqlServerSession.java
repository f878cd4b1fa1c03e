/*
 * Supplies the SQL Server dialect pieces that AbstractSchemaRdbmsSession needs: the driver class
 * name, the validation query, paging SQL, date conversion and the column format for TEXT columns.
 * createTable and insertTable build their SQL with inherited helpers and run it through update
 * against the given schema. Metastore parsing and partitioned tables are rejected with
 * UnsupportedOperationException.
 */
package com.zennomex.hdsp.driver.sqlserver;

import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.Tuple;
import com.zennomex.hdsp.driver.rdbms.AbstractSchemaRdbmsSession;
import com.zennomex.hdsp.driver.rdbms.function.DriverClassNameExtractor;
import com.zennomex.hdsp.driver.rdbms.function.PageSqlExtractor;
import com.zennomex.hdsp.driver.rdbms.function.PkSetter;
import com.zennomex.hdsp.driver.rdbms.function.ValidSqlExtractor;
import com.microsoft.sqlserver.jdbc.SQLServerDriver;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;

/**
 * sql server 驱动实现
 *
 */
public class SqlServerSession extends AbstractSchemaRdbmsSession {

    private static final Logger log = LoggerFactory.getLogger(SqlServerSession.class);

    /**
     * The original query becomes a derived table. OFFSET/FETCH only works after an ORDER BY, so
     * the ORDER BY clause is always filled in.
     */
    private static final String PAGE_SQL = "SELECT * FROM ( %s ) t ORDER BY %s OFFSET %d ROWS FETCH NEXT %d ROWS ONLY";

    private static final String DATE_FMT = "convert(varchar(100), '%s', '%s')";
    /**
     * Style code used by toDate when no format is given.
     */
    private static final String DEFAULT_DATE_FMT = "120";
    private static final String TYPE_TEXT = "TEXT";

    SqlServerSession(String serviceSourceId, Properties properties) {
        super(serviceSourceId, properties);
    }

    @Override
    protected DriverClassNameExtractor driverClassNameExtractor() {
        // The method reference returns the fully qualified class name of the Microsoft JDBC
        // driver.
        return SQLServerDriver.class::getName;
    }

    @Override
    protected ValidSqlExtractor validSqlExtractor() {
        return () -> "SELECT 1";
    }

    @Override
    public Map<String, Object> parseMetastore(String schema, String tableName) {
        throw new UnsupportedOperationException("not unsupported!!!");
    }

    @Override
    protected PkSetter pkSetter() {
        // 默认不设置主键
        return null;
    }

    @Override
    protected PageSqlExtractor pageSqlExtractor() {
        return (sql, pageable) -> {
            long page = pageable.getPageNumber();
            long size = pageable.getPageSize();

            // Page numbers start at zero, so page 2 with size 20 gives OFFSET 40 ROWS FETCH NEXT
            // 20 ROWS ONLY.
            long offset = page * size;
            StringJoiner orderBy = new StringJoiner(",");
            // An unsorted Pageable adds nothing here, so the clause becomes ORDER BY 1, which
            // orders by the first column of the derived table.
            orderBy.setEmptyValue("1");
            for (Sort.Order order : pageable.getSort()) {
                // For example, the property "a.b" sorted descending becomes "[a].[b] DESC".
                orderBy.add(quoteIdentifier(order.getProperty()) + " " + order.getDirection().name());
            }
            return String.format(PAGE_SQL, sql, orderBy, offset, size);
        };
    }

    private static String quoteIdentifier(String property) {
        StringJoiner joiner = new StringJoiner(".");
        // The limit -1 keeps trailing empty parts, so "a." becomes [a].[]. Each ] inside a part is
        // doubled, so x]y becomes [x]]y].
        for (String part : property.split("\\.", -1)) {
            joiner.add("[" + part.replace("]", "]]") + "]");
        }
        return joiner.toString();
    }

    @Override
    public String toDate(String dateString, String fmt) {
        if (StringUtils.isEmpty(fmt)) {
            fmt = DEFAULT_DATE_FMT;
        }
        // For example, toDate("s", null) yields convert(varchar(100), 's', '120'). Both values are
        // inserted as quoted literals.
        return String.format(DATE_FMT, dateString, fmt);
    }

    @Override
    public boolean createTable(String schema, String tableName, List<Column> columns) {
        String sql = structureCreateSql(tableName, columns);
        log.info("create table mysql: {}", sql);
        return update(schema, sql);
    }

    @Override
    public boolean createPartitionTable(String schema, String tableName, List<Column> columns, Boolean ifPartition, List<Column> partitions, String rowFormat, String stored) {
        throw new UnsupportedOperationException("partition unsupported!!!");
    }

    @Override
    public boolean insertTable(String schema, String table, List<Tuple<String, String>> values) {
        String sql = structureInsertSql(schema, table, values);
        return update(schema, sql);
    }

    @Override
    public String getFormat(String columnType) {
        // The match ignores case. The returned template takes a column expression in place of %s,
        // so column c gives cast(c as varchar(max)).
        if (TYPE_TEXT.equalsIgnoreCase(columnType)) {
            return "cast(%s as varchar(max))";
        } else {
            return "%s";
        }
    }

}
