/*
 * Implements the relational Session calls over a HikariCP pool and leaves each database-specific
 * step to abstract hook methods that subclasses return as functional objects: the driver name, the
 * test query, schema switching, metadata lookups and paging SQL. Queries and metadata reads go
 * through execute, which borrows a connection, switches it to the given schema when one has text,
 * runs a lambda and wraps any SQLException in a SessionException. rows turns a result set into a
 * list of maps keyed by column label, and names turns it into a list of strings from one column;
 * both close the result set they are given. Metadata calls pass a null schema to execute, so they
 * filter by schema inside the metadata query instead of switching the connection.
 */
package com.zennomex.hdsp.driver.rdbms;

import com.zennomex.hdsp.driver.common.NoSqlSession;
import com.zennomex.hdsp.driver.common.Session;
import com.zennomex.hdsp.driver.common.UnsupportedNoSqlSession;
import com.zennomex.hdsp.driver.common.exception.SessionException;
import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.ColumnDetail;
import com.zennomex.hdsp.driver.common.model.Data;
import com.zennomex.hdsp.driver.common.model.Index;
import com.zennomex.hdsp.driver.common.model.MetaDataInfo;
import com.zennomex.hdsp.driver.common.model.Payload;
import com.zennomex.hdsp.driver.common.model.Tuple;
import com.zennomex.hdsp.driver.rdbms.function.DriverClassNameExtractor;
import com.zennomex.hdsp.driver.rdbms.function.PageSqlExtractor;
import com.zennomex.hdsp.driver.rdbms.function.PkSetter;
import com.zennomex.hdsp.driver.rdbms.function.SchemaExtractor;
import com.zennomex.hdsp.driver.rdbms.function.SchemaSetter;
import com.zennomex.hdsp.driver.rdbms.function.TableExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TableIndexExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TablePkExtractor;
import com.zennomex.hdsp.driver.rdbms.function.TableStructureExtractor;
import com.zennomex.hdsp.driver.rdbms.function.ValidSqlExtractor;
import com.zennomex.hdsp.driver.rdbms.hikari.SafeHikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.util.StringUtils;

/**
 * 关系型数据库会话：基于 hikari 连接池，通过 function 包中的钩子访问数据库
 *
 */
public abstract class AbstractRdbmsSession implements Session {

    private static final Logger log = LoggerFactory.getLogger(AbstractRdbmsSession.class);

    /**
     * Property key for the JDBC driver class; when the caller's properties lack it, the
     * constructor fills it from driverClassNameExtractor.
     */
    private static final String DRIVER_CLASS_NAME = "driverClassName";
    /**
     * Wraps the caller's query as a derived table aliased t so that any SELECT can be counted,
     * e.g. SELECT * FROM fruit WHERE id > 1 becomes SELECT COUNT(*) FROM ( SELECT * FROM fruit
     * WHERE id > 1 ) t.
     */
    private static final String COUNT_SQL = "SELECT COUNT(*) FROM ( %s ) t";
    private static final String CREATE_SCHEMA_SQL = "CREATE SCHEMA %s";
    /**
     * Filled by structureCreateSql with the table name and a comma-joined list of "name type"
     * definitions.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE %s ( %s )";
    /**
     * Filled by structureInsertSql; values are inserted as text, so the caller must supply them
     * already formatted as SQL literals, e.g. 'big' with its quotes.
     */
    private static final String INSERT_SQL = "INSERT INTO %s ( %s ) VALUES ( %s )";

    /**
     * 关系型数据库没有 NoSQL 访问
     */
    private static final NoSqlSession NO_SQL_SESSION = new UnsupportedNoSqlSession();

    /**
     * One pool per session, named after the service source id and shut down by close().
     */
    private final HikariDataSource dataSource;

    /**
     * The hooks driverClassNameExtractor and validSqlExtractor are called from this constructor,
     * which runs before any subclass field initializer or constructor body, so those hooks must
     * not read subclass state.
     */
    protected AbstractRdbmsSession(String serviceSourceId, Properties properties) {
        // Works on a copy, so the caller's Properties object is not changed when the driver key is
        // defaulted.
        Properties config = new Properties();
        config.putAll(properties);
        // 未配置驱动时使用会话自身的驱动
        config.putIfAbsent(DRIVER_CLASS_NAME, driverClassNameExtractor().extract());
        SafeHikariConfig hikariConfig = new SafeHikariConfig(config);
        // isValid logs this pool name when it cannot get a connection.
        hikariConfig.setPoolName(serviceSourceId);
        // When a test query is set, Hikari runs it to check connections instead of calling the
        // JDBC isValid method.
        hikariConfig.setConnectionTestQuery(validSqlExtractor().extract());
        // Building a HikariDataSource from a config starts the pool at once, so bad settings or an
        // unreachable server fail in this constructor, not on first use.
        this.dataSource = new HikariDataSource(hikariConfig);
    }

    /**
     * @return 驱动类名
     */
    protected abstract DriverClassNameExtractor driverClassNameExtractor();

    /**
     * @return 连接校验sql
     */
    protected abstract ValidSqlExtractor validSqlExtractor();

    /**
     * @return 主键设置，为null时不设置主键
     */
    protected abstract PkSetter pkSetter();

    /**
     * @return 分页sql
     */
    protected abstract PageSqlExtractor pageSqlExtractor();

    /**
     * Switches a borrowed connection to a schema; execute calls it only when the schema argument
     * has text.
     */
    protected abstract SchemaSetter schemaSetter();

    /**
     * Must return a metadata result set whose first column holds the schema names.
     */
    protected abstract SchemaExtractor schemaExtractor();

    /**
     * Must return table metadata rows whose third column is the table name; it is called with a
     * one-element type array, TABLE or VIEW.
     */
    protected abstract TableExtractor tableExtractor();

    /**
     * These three hooks return the column, primary-key and index rows that queryMetaData reads by
     * standard JDBC labels such as COLUMN_NAME, TYPE_NAME and INDEX_NAME.
     */
    protected abstract TableStructureExtractor tableStructureExtractor();

    protected abstract TablePkExtractor tablePkExtractor();

    protected abstract TableIndexExtractor tableIndexExtractor();

    @Override
    public boolean isValid() {
        // A failure to borrow a connection, including after close, gives false and a warning
        // instead of an exception; in JDBC, a timeout of 0 means no time limit.
        try (Connection connection = dataSource.getConnection()) {
            return connection.isValid(0);
        } catch (SQLException e) {
            log.warn("session {} is not valid: {}", dataSource.getPoolName(), e.getMessage());
            return false;
        }
    }

    @Override
    public void close() {
        dataSource.close();
    }

    @Override
    public List<String> schemas() {
        // 第1列为 schema（或 catalog）名
        return execute(null, connection -> names(schemaExtractor().extract(connection.getMetaData()), 1));
    }

    @Override
    public List<String> tables(String schema) {
        // Same metadata query as views, narrowed to the TABLE type, so views are not included.
        return tables(schema, "TABLE");
    }

    @Override
    public List<String> views(String schema) {
        return tables(schema, "VIEW");
    }

    /**
     * 元数据结果集中第3列为表名
     */
    private List<String> tables(String schema, String type) {
        // The schema filters the metadata query itself, so execute gets null and does not switch
        // the connection.
        return execute(null, connection -> names(
                tableExtractor().extract(connection.getMetaData(), schema, new String[]{type}), 3));
    }

    @Override
    public List<Map<String, Object>> tableStructure(String schema, String table) {
        // Returns the driver's metadata rows unchanged, keyed by their labels, e.g. COLUMN_NAME
        // and TYPE_NAME for each column of the table.
        return execute(null, connection -> rows(tableStructureExtractor().extract(connection.getMetaData(), schema, table)));
    }

    @Override
    public List<Map<String, Object>> tablePk(String schema, String table) {
        return execute(null, connection -> rows(tablePkExtractor().extract(connection.getMetaData(), schema, table)));
    }

    @Override
    public List<Map<String, Object>> tableIndex(String schema, String table) {
        return execute(null, connection -> rows(tableIndexExtractor().extract(connection.getMetaData(), schema, table)));
    }

    @Override
    public List<Column> columns(String schema, String sql) {
        return execute(schema, connection -> {
            // Runs the whole query only to read its result metadata; labels keep SELECT aliases
            // and order, e.g. SELECT name, id gives the columns name and then id.
            try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
                ResultSetMetaData meta = rs.getMetaData();
                List<Column> columns = new ArrayList<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    columns.add(Column.builder().columnName(meta.getColumnLabel(i)).typeName(meta.getColumnTypeName(i)).build());
                }
                return columns;
            }
        });
    }

    @Override
    public Long count(String schema, String sql) {
        return execute(schema, connection -> {
            try (Statement statement = connection.createStatement();
                 ResultSet rs = statement.executeQuery(String.format(COUNT_SQL, sql))) {
                // A COUNT(*) without GROUP BY returns exactly one row, so next() is called once
                // before reading column 1.
                rs.next();
                return rs.getLong(1);
            }
        });
    }

    @Override
    public List<Map<String, Object>> select(String schema, String sql) {
        return execute(schema, connection -> {
            try (Statement statement = connection.createStatement()) {
                // rows closes the result set, and the try then closes the statement.
                return rows(statement.executeQuery(sql));
            }
        });
    }

    @Override
    public Page<Map<String, Object>> select(String schema, String sql, Pageable pageable) {
        // Runs two queries on separate connections: the subclass turns sql into one page using the
        // pageable's offset, size and sort, and count runs on the unpaged sql, so the total covers
        // every row. E.g. page 0 of size 2 over 3 rows gives 2 rows and a total of 3.
        List<Map<String, Object>> content = select(schema, pageSqlExtractor().extract(sql, pageable));
        return new PageImpl<>(content, pageable, count(schema, sql));
    }

    @Override
    public List<String> partitionColumns(String schema, String tableName) {
        // Relational tables report no partition columns here.
        return Collections.emptyList();
    }

    @Override
    public MetaDataInfo queryMetaData(String schema, String tableName) {
        // Primary-key column names go into a set so that each column's keyFlag is a lookup by
        // name.
        Set<Object> pkColumns = tablePk(schema, tableName).stream()
                .map(pk -> pk.get("COLUMN_NAME")).collect(Collectors.toSet());
        // COLUMN_SIZE and DECIMAL_DIGITS come back as numbers and are narrowed by toInteger, with
        // null kept as null; keyFlag is YES only when the column's name is among the primary-key
        // names, e.g. id in a table keyed on id.
        List<ColumnDetail> columnList = tableStructure(schema, tableName).stream()
                .map(column -> ColumnDetail.builder()
                        .fieldName((String) column.get("COLUMN_NAME"))
                        .fieldType((String) column.get("TYPE_NAME"))
                        .length(toInteger(column.get("COLUMN_SIZE")))
                        .decimals(toInteger(column.get("DECIMAL_DIGITS")))
                        .nullFlag((String) column.get("IS_NULLABLE"))
                        .defaultValue((String) column.get("COLUMN_DEF"))
                        .keyFlag(pkColumns.contains(column.get("COLUMN_NAME")) ? "YES" : "NO")
                        .fieldDesc((String) column.get("REMARKS"))
                        .build())
                .collect(Collectors.toList());
        // 统计信息行没有索引名
        List<Index> indexList = tableIndex(schema, tableName).stream()
                .filter(index -> index.get("INDEX_NAME") != null)
                .map(index -> Index.builder()
                        .table((String) index.get("TABLE_NAME"))
                        .indexSeq(toInteger(index.get("ORDINAL_POSITION")))
                        .indexName((String) index.get("INDEX_NAME"))
                        .indexField((String) index.get("COLUMN_NAME"))
                        .build())
                .collect(Collectors.toList());
        // The schema reported back is the argument as given.
        return MetaDataInfo.builder().datasourceSchema(schema).tableName(tableName)
                .columnList(columnList).indexList(indexList).build();
    }

    @Override
    public boolean update(String schema, String sql) {
        return execute(schema, connection -> {
            try (Statement statement = connection.createStatement()) {
                // Returns true whenever the statement runs without error, whether it produced a
                // result set, changed rows or did neither; errors reach the caller as
                // SessionException from execute.
                statement.execute(sql);
                return true;
            }
        });
    }

    @Override
    public List<Map<String, Object>> callProcedure(String schema, String sql, Object... objects) {
        return execute(schema, connection -> {
            try (CallableStatement statement = connection.prepareCall(sql)) {
                // Binds by position from 1, so objects[0] fills the first ?; with no arguments,
                // nothing is bound.
                for (int i = 0; i < objects.length; i++) {
                    statement.setObject(i + 1, objects[i]);
                }
                // execute() is true only when the first result is a result set; otherwise, e.g.
                // for an update count, an empty list is returned.
                return statement.execute() ? rows(statement.getResultSet()) : Collections.emptyList();
            }
        });
    }

    @Override
    public boolean createSchema(String schema) {
        // Runs with a null schema so that execute does not try to switch to a schema that may not
        // exist yet; the name is placed into the SQL text as given.
        return update(null, String.format(CREATE_SCHEMA_SQL, schema));
    }

    @Override
    public Data<?> get(Payload payload) {
        // Relational sessions forward NoSQL reads to UnsupportedNoSqlSession.
        return NO_SQL_SESSION.get(payload);
    }

    /**
     * 生成建表语句
     *
     * @param tableName 表名
     * @param columns   字段名与类型
     * @return sql
     */
    protected String structureCreateSql(String tableName, List<Column> columns) {
        StringJoiner definitions = new StringJoiner(", ");
        // Type names are used verbatim, e.g. table crate with id INT and label VARCHAR(10) gives
        // CREATE TABLE crate ( id INT, label VARCHAR(10) ).
        columns.forEach(column -> definitions.add(column.getColumnName() + " " + column.getTypeName()));
        return String.format(CREATE_TABLE_SQL, tableName, definitions);
    }

    /**
     * 生成插入一行的语句，值按调用方格式化后的原样写入
     *
     * @param schema 数据库
     * @param table  表名
     * @param values 字段名与值
     * @return sql
     */
    protected String structureInsertSql(String schema, String table, List<Tuple<String, String>> values) {
        StringJoiner names = new StringJoiner(", ");
        StringJoiner literals = new StringJoiner(", ");
        // Names and values are joined in the same pass and order, so each value lines up with its
        // column.
        values.forEach(value -> {
            names.add(value.getFirst());
            literals.add(value.getSecond());
        });
        // A null or blank schema leaves the table unqualified; e.g. depot, crate and (id, 7),
        // (label, 'big') give INSERT INTO depot.crate ( id, label ) VALUES ( 7, 'big' ).
        String target = StringUtils.hasText(schema) ? schema + "." + table : table;
        return String.format(INSERT_SQL, target, names, literals);
    }

    /**
     * Borrows one connection for a single action and returns it to the pool when the try ends.
     * SQLExceptions from the schema switch or the action, including one for an unknown schema,
     * become SessionException with the original as cause; runtime exceptions pass through
     * unwrapped.
     */
    private <T> T execute(String schema, SqlFunction<T> action) {
        try (Connection connection = dataSource.getConnection()) {
            // A null or blank schema means the connection is used as the pool hands it out.
            if (StringUtils.hasText(schema)) {
                schemaSetter().setSchema(connection, schema);
            }
            return action.apply(connection);
        } catch (SQLException e) {
            throw new SessionException(e.getMessage(), e);
        }
    }

    /**
     * Takes ownership of rs and closes it. Each row is a LinkedHashMap, so iteration follows the
     * select order; a repeated column label keeps only the value of the last such column.
     */
    private static List<Map<String, Object>> rows(ResultSet rs) throws SQLException {
        try (ResultSet resultSet = rs) {
            ResultSetMetaData meta = resultSet.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<>();
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), resultSet.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /**
     * Takes ownership of rs and closes it; the column index is 1-based, e.g. 3 for the table name
     * in getTables rows.
     */
    private static List<String> names(ResultSet rs, int column) throws SQLException {
        try (ResultSet resultSet = rs) {
            List<String> names = new ArrayList<>();
            while (resultSet.next()) {
                names.add(resultSet.getString(column));
            }
            return names;
        }
    }

    /**
     * Accepts any Number subtype for metadata numbers; null stays null.
     */
    private static Integer toInteger(Object value) {
        return value == null ? null : ((Number) value).intValue();
    }

    /**
     * Like a Function from Connection, but allowed to throw SQLException, which execute then
     * wraps.
     */
    @FunctionalInterface
    private interface SqlFunction<T> {
        T apply(Connection connection) throws SQLException;
    }
}
