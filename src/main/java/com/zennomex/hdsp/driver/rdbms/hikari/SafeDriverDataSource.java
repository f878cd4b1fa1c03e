/*
 * A minimal javax.sql.DataSource that creates the JDBC driver named by driverClassName itself and
 * connects through Driver.connect with the stored jdbcUrl, username and password. The driver class
 * is loaded through the thread's context class loader, and the constructor checks that the driver
 * accepts the URL, so a mismatch fails early. Log writers, parent loggers and unwrap are not
 * supported and throw; the login timeout is only stored and returned.
 */
package com.zennomex.hdsp.driver.rdbms.hikari;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import javax.sql.DataSource;

/**
 * 安全的数据源：自行加载 driverClassName 指定的驱动，用 jdbcUrl、username、password 直接连接，不经过 DriverManager
 *
 */
public class SafeDriverDataSource implements DataSource {

    private final Driver driver;

    private final String jdbcUrl;

    private final String username;

    private final String password;

    private int loginTimeout;

    public SafeDriverDataSource(Properties properties) {
        String driverClassName = properties.getProperty("driverClassName");
        this.jdbcUrl = properties.getProperty("jdbcUrl");
        this.username = properties.getProperty("username");
        this.password = properties.getProperty("password");
        try {
            // Uses the context class loader, so a driver that only the current thread's loader can
            // see is still found.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            this.driver = (Driver) Class.forName(driverClassName, true, loader)
                    .getDeclaredConstructor().newInstance();
            // Checked up front because JDBC's connect returns null rather than throwing for a URL
            // the driver does not handle; e.g. org.h2.Driver with a jdbc:sqlserver URL is rejected
            // here, with both names in the message.
            if (!driver.acceptsURL(jdbcUrl)) {
                throw new IllegalArgumentException(String.format("driver %s refuses jdbcUrl %s", driverClassName, jdbcUrl));
            }
        } catch (ReflectiveOperationException | SQLException e) {
            // Reflection failures and a SQLException from acceptsURL become
            // IllegalArgumentException; the refusal thrown above is not one of the caught types,
            // so it passes through unchanged.
            throw new IllegalArgumentException(String.format("cannot load driver %s for jdbcUrl %s", driverClassName, jdbcUrl), e);
        }
    }

    @Override
    public Connection getConnection() throws SQLException {
        return getConnection(username, password);
    }

    @Override
    public Connection getConnection(String user, String pass) throws SQLException {
        // The two-argument form uses only the credentials passed in; a null user or password is
        // left out of the properties, so the driver sees no such key.
        Properties info = new Properties();
        if (user != null) {
            info.setProperty("user", user);
        }
        if (pass != null) {
            info.setProperty("password", pass);
        }
        return driver.connect(jdbcUrl, info);
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setLoginTimeout(int seconds) {
        this.loginTimeout = seconds;
    }

    @Override
    public int getLoginTimeout() {
        return loginTimeout;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        return false;
    }
}
