/*
 * Tests a SQL Server session end to end with no SQL Server, by pointing SqlServerSessionFactory at
 * an in-memory H2 database in MSSQLServer mode with the H2 driver named explicitly. One shared
 * factory and session are set up once: a shop schema with table fruit (id primary key, name not
 * null), an index on name, a view and three rows that later tests read but do not change. Other
 * tests build their own factories, either for separate databases or for failure cases such as a
 * refused URL and the default SQL Server driver hitting a closed port.
 */
package com.zennomex.hdsp.driver.sqlserver;

import com.microsoft.sqlserver.jdbc.SQLServerException;
import com.zennomex.hdsp.driver.common.Session;
import com.zennomex.hdsp.driver.common.exception.SessionException;
import com.zennomex.hdsp.driver.common.model.Column;
import com.zennomex.hdsp.driver.common.model.ColumnDetail;
import com.zennomex.hdsp.driver.common.model.Index;
import com.zennomex.hdsp.driver.common.model.MetaDataInfo;
import com.zennomex.hdsp.driver.common.model.Payload;
import com.zennomex.hdsp.driver.common.model.Tuple;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The session's jobs through SqlServerSessionFactory, on H2 in its MSSQLServer mode.
 */
class SqlServerSessionTest {

    private static SqlServerSessionFactory factory;
    private static Session session;

    static Properties h2(String db) {
        Properties properties = new Properties();
        // DATABASE_TO_UPPER=FALSE keeps unquoted names as written, so metadata reports fruit and
        // id in lower case; DB_CLOSE_DELAY=-1 keeps the in-memory database alive while pooled
        // connections come and go.
        properties.setProperty("jdbcUrl", "jdbc:h2:mem:" + db + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;DB_CLOSE_DELAY=-1");
        properties.setProperty("username", "sa");
        properties.setProperty("password", "");
        // Set explicitly, because the session only fills in its own SQL Server driver class when
        // this key is absent.
        properties.setProperty("driverClassName", "org.h2.Driver");
        return properties;
    }

    @BeforeAll
    static void open() {
        factory = new SqlServerSessionFactory();
        factory.create("shop", h2("shop"));
        session = factory.getSession();
        // The schema has to exist before update can switch a connection to it.
        session.createSchema("shop");
        session.update("shop", "CREATE TABLE fruit (id INT PRIMARY KEY, name VARCHAR(20) NOT NULL)");
        session.update("shop", "CREATE INDEX idx_fruit_name ON fruit(name)");
        session.update("shop", "CREATE VIEW v_fruit AS SELECT name FROM fruit");
        // The rows are chosen so that name order differs from id order: descending by name gives
        // zucchini, pear, apple, while by id the order is pear, apple, zucchini.
        session.update("shop", "INSERT INTO fruit VALUES (1, 'pear'), (2, 'apple'), (3, 'zucchini')");
    }

    @AfterAll
    static void close() throws IOException {
        factory.close();
    }

    @Test
    void isValidUntilClosed() throws IOException {
        // Uses its own factory and database, so closing it leaves the shared session open; after
        // close the pool gives no connections and isValid reports false.
        SqlServerSessionFactory other = new SqlServerSessionFactory();
        other.create("other", h2("other"));
        assertThat(other.getSession().isValid()).isTrue();
        other.close();
        assertThat(other.getSession().isValid()).isFalse();
    }

    @Test
    void schemasTablesAndViews() {
        assertThat(session.schemas()).contains("shop");
        // tables asks only for type TABLE, so the view is absent; views asks for VIEW and finds
        // just v_fruit.
        assertThat(session.tables("shop")).contains("fruit").doesNotContain("v_fruit");
        assertThat(session.views("shop")).containsExactly("v_fruit");
    }

    @Test
    void structurePkAndIndexRows() {
        assertThat(session.tableStructure("shop", "fruit")).extracting(row -> row.get("COLUMN_NAME")).containsExactly("id", "name");
        assertThat(session.tablePk("shop", "fruit")).extracting(row -> row.get("COLUMN_NAME")).containsExactly("id");
        // Only checks that the index is present, so other index rows may also appear.
        assertThat(session.tableIndex("shop", "fruit")).extracting(row -> row.get("INDEX_NAME")).contains("idx_fruit_name");
    }

    @Test
    void columnsOfQuery() {
        assertThat(session.columns("shop", "SELECT name, id FROM fruit")).extracting(Column::getColumnName).containsExactly("name", "id");
    }

    @Test
    void countAndSelect() {
        // Two of the three rows have id above 1; count wraps the query as SELECT COUNT(*) FROM (
        // ... ) t and gets 2.
        assertThat(session.count("shop", "SELECT * FROM fruit WHERE id > 1")).isEqualTo(2L);
        assertThat(session.select("shop", "SELECT name FROM fruit WHERE id = 3")).containsExactly(Map.of("name", "zucchini"));
    }

    @Test
    void selectPageSortsTheOuterQuery() {
        // Page 0 of size 2, sorted by name descending over zucchini, pear and apple, holds
        // zucchini and pear; the total comes from counting the unpaged query, which gives 3.
        Page<Map<String, Object>> sorted = session.select("shop", "SELECT * FROM fruit", PageRequest.of(0, 2, Sort.by(Sort.Direction.DESC, "name")));
        assertThat(sorted.getContent()).extracting(row -> row.get("name")).containsExactly("zucchini", "pear");
        assertThat(sorted.getTotalElements()).isEqualTo(3);
        // With no sort, the page is ordered by the first column, id, so page 1 of size 2 holds
        // only the third row, zucchini.
        Page<Map<String, Object>> byFirstColumn = session.select("shop", "SELECT * FROM fruit", PageRequest.of(1, 2));
        assertThat(byFirstColumn.getContent()).extracting(row -> row.get("name")).containsExactly("zucchini");
    }

    @Test
    void queryMetaData() {
        MetaDataInfo info = session.queryMetaData("shop", "fruit");
        assertThat(info.getDatasourceSchema()).isEqualTo("shop");
        // id is an INT reported with size 32 and is the key, name is VARCHAR(20); both are NOT
        // NULL, so IS_NULLABLE is NO for each.
        assertThat(info.getColumnList()).extracting(ColumnDetail::getFieldName, ColumnDetail::getLength, ColumnDetail::getKeyFlag, ColumnDetail::getNullFlag)
                .containsExactly(org.assertj.core.groups.Tuple.tuple("id", 32, "YES", "NO"), org.assertj.core.groups.Tuple.tuple("name", 20, "NO", "NO"));
        assertThat(info.getIndexList()).extracting(Index::getIndexName, Index::getIndexField).contains(org.assertj.core.groups.Tuple.tuple("idx_fruit_name", "name"));
    }

    @Test
    void callProcedureBindsArguments() {
        // A parameterized SELECT through prepareCall: 2 binds to the only ? and returns apple.
        assertThat(session.callProcedure("shop", "SELECT name FROM fruit WHERE id = ?", 2)).containsExactly(Map.of("name", "apple"));
    }

    @Test
    void createSchemaTableAndInsert() {
        assertThat(session.createSchema("depot")).isTrue();
        assertThat(session.schemas()).contains("depot");
        List<Column> columns = Arrays.asList(new Column("id", "INT"), new Column("label", "VARCHAR(10)"));
        assertThat(session.createTable("depot", "crate", columns)).isTrue();
        // Insert values are SQL text, so the string goes in with its quotes as 'big' and comes
        // back as big, while 7 comes back as the integer 7.
        assertThat(session.insertTable("depot", "crate", Arrays.asList(new Tuple<>("id", "7"), new Tuple<>("label", "'big'")))).isTrue();
        assertThat(session.select("depot", "SELECT * FROM crate")).containsExactly(Map.of("id", 7, "label", "big"));
    }

    @Test
    void nonRelationalCallsAreUnsupported() {
        assertThat(session.partitionColumns("shop", "fruit")).isEmpty();
        assertThatThrownBy(() -> session.get(new Payload())).isInstanceOf(UnsupportedOperationException.class);
        assertThatThrownBy(() -> session.parseMetastore("shop", "fruit")).isInstanceOf(UnsupportedOperationException.class);
    }

    @Test
    void sqlFailureCarriesSqlException() {
        // The missing table fails in the driver, so the SessionException carries the SQLException
        // as cause; the missing schema already fails at the schema switch and also surfaces as
        // SessionException.
        assertThatThrownBy(() -> session.select("shop", "SELECT * FROM missing"))
                .isInstanceOf(SessionException.class).hasCauseInstanceOf(SQLException.class);
        assertThatThrownBy(() -> session.select("nowhere", "SELECT 1")).isInstanceOf(SessionException.class);
    }

    @Test
    void getSessionBeforeCreateFails() {
        // getSession before create throws rather than returning null.
        assertThatThrownBy(() -> new SqlServerSessionFactory().getSession()).isInstanceOf(SessionException.class);
    }

    @Test
    void driverRefusingUrlIsNamed() {
        Properties properties = h2("refused");
        // Keeps the H2 driver but gives a SQL Server URL, so the data source refuses it, and the
        // message names both the driver and the URL.
        properties.setProperty("jdbcUrl", "jdbc:sqlserver://127.0.0.1:1433");
        assertThatThrownBy(() -> new SqlServerSessionFactory().create("refused", properties))
                .hasMessageContaining("org.h2.Driver").hasMessageContaining("jdbc:sqlserver://127.0.0.1:1433");
    }

    @Test
    void realDriverIsDefaultAndReportsRefusedConnection() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        // No driverClassName is set, so the session supplies its own SQL Server driver. The port
        // came from a socket that is already closed, and loginTimeout=1 keeps the failed connect
        // short, so create fails with the driver's SQLServerException as cause.
        properties.setProperty("jdbcUrl", "jdbc:sqlserver://127.0.0.1:" + port + ";encrypt=false;loginTimeout=1");
        properties.setProperty("username", "sa");
        properties.setProperty("password", "secret");
        assertThatThrownBy(() -> new SqlServerSessionFactory().create("down", properties))
                .hasCauseInstanceOf(SQLServerException.class);
    }
}
