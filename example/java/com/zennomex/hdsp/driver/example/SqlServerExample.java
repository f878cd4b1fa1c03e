package com.zennomex.hdsp.driver.example;

import com.zennomex.hdsp.driver.common.Session;
import com.zennomex.hdsp.driver.sqlserver.SqlServerSessionFactory;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Does the part of the platform that loads drivers: creates the SQL Server session factory, creates
 * the session from a properties file, calls it and closes the factory.
 *
 * Arguments: the properties file, a schema and a SQL query.
 */
public class SqlServerExample {

    public static void main(String[] args) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
            properties.load(reader);
        }
        String schema = args[1];
        String sql = args[2];
        SqlServerSessionFactory factory = new SqlServerSessionFactory();
        boolean failed = false;
        try {
            factory.create("example", properties);
            Session session = factory.getSession();
            System.out.println("schemas: " + session.schemas());
            System.out.println("tables in " + schema + ": " + session.tables(schema));
            session.select(schema, sql).forEach(System.out::println);
        } catch (RuntimeException e) {
            System.err.println("error: " + e.getMessage());
            failed = true;
        } finally {
            factory.close();
        }
        if (failed) {
            System.exit(1);
        }
    }
}
