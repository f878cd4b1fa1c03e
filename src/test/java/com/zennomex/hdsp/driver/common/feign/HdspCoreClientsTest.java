/*
 * Starts a Python HTTP server script as a child process on a free port, then builds two Spring
 * contexts. One maps the hdsp-core service to that port. The other points at a different free port
 * where nothing listens and enables the Feign circuit breaker. Tests on the first check what the
 * clients decode from the server's replies, including a 404 surfacing as FeignException.NotFound.
 * Tests on the second check that each client's fallback throws a CommonException with its own
 * message key. Both contexts and the process are shared by all tests and shut down once after
 * them.
 */
package com.zennomex.hdsp.driver.common.feign;

import com.zennomex.hdsp.driver.common.conf.DriverCommonAutoConfigureTest;
import com.zennomex.hdsp.driver.common.model.DatasourceDTO;
import com.zennomex.hdsp.driver.common.model.DatasourceDriverDTO;

import feign.FeignException;
import io.choerodon.core.exception.CommonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.assertj.core.api.ThrowableAssert.ThrowingCallable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The Feign clients against the hdsp-core stand-in in stubs/, and their fallbacks when it is down.
 */
class HdspCoreClientsTest {

    private static Process core;
    private static ConfigurableApplicationContext up;
    private static ConfigurableApplicationContext down;

    /**
     * Binding port 0 lets the operating system pick a free port, which is then released for the
     * caller to use.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Uses Spring Cloud's simple discovery client to map the service id hdsp-core to a fixed URI,
     * so the Feign clients resolve it without a registry; extra properties are added after that
     * one.
     */
    static ConfigurableApplicationContext pointedAt(int port, String... properties) {
        return new SpringApplicationBuilder(DriverCommonAutoConfigureTest.Application.class)
                .web(WebApplicationType.NONE)
                .properties("spring.cloud.discovery.client.simple.instances.hdsp-core[0].uri=http://127.0.0.1:" + port)
                .properties(properties)
                .run();
    }

    @BeforeAll
    static void start() throws IOException {
        int port = freePort();
        // python3 must be on the PATH, and stubs/hdsp-core/server.py must be under the working
        // directory; stderr is merged into stdout, so the single line read next may come from
        // either stream.
        core = new ProcessBuilder("python3", "stubs/hdsp-core/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        // the stand-in prints one line once it listens
        new BufferedReader(new InputStreamReader(core.getInputStream(), StandardCharsets.UTF_8)).readLine();
        up = pointedAt(port);
        // Nothing listens on the second port, so every call fails to connect, and with the circuit
        // breaker enabled those failures go to the fallbacks.
        down = pointedAt(freePort(), "feign.circuitbreaker.enabled=true");
    }

    @AfterAll
    static void stop() {
        up.close();
        down.close();
        // destroy asks the process to end and does not wait for it.
        core.destroy();
    }

    @Test
    void driversAndDatasources() {
        // Checks only that the expected pair is among the results, so any extra drivers the server
        // returns do not fail the test.
        assertThat(up.getBean(DriverDatasourceDriverFeign.class).all())
                .extracting(DatasourceDriverDTO::getDriverId, DatasourceDriverDTO::getDatasourceType)
                .contains(org.assertj.core.groups.Tuple.tuple(1L, "SQLSERVER"));
        assertThat(up.getBean(DriverDatasourceFeign.class).all()).extracting(DatasourceDTO::getDatasourceName).contains("shop", "ledger");
    }

    @Test
    void detailByOrganizationAndId() {
        assertThat(up.getBean(DriverDatasourceFeign.class).detail(7L, 11L))
                .isEqualTo(new DatasourceDTO(7L, 11L, "ledger", "MYSQL"));
    }

    @Test
    void selectByNameAndType() {
        // The body is raw text, so the check looks for a JSON fragment in it, spacing included.
        assertThat(up.getBean(DriverDatasourceFeign.class).selectByNameAndType(0L, "shop", "SQLSERVER").getBody())
                .contains("\"datasourceId\": 10");
    }

    @Test
    void columnsOfTable() {
        assertThat(up.getBean(DriverDatasourceFeign.class).columns(0L, 10L, "dbo", "fruit").getBody())
                .contains("\"columnName\": \"name\"");
    }

    @Test
    void nothingMatchesIsNotFound() {
        // Organization 0 with id 11 matches nothing on the server, which answers 404; with no
        // circuit breaker in this context, the call throws FeignException.NotFound instead of
        // going to a fallback.
        assertThatThrownBy(() -> up.getBean(DriverDatasourceFeign.class).detail(0L, 11L)).isInstanceOf(FeignException.NotFound.class);
    }

    /**
     * Passes only if the call throws a CommonException whose code is exactly this key.
     */
    static void assertKey(ThrowingCallable call, String key) {
        assertThatThrownBy(call).isInstanceOfSatisfying(CommonException.class, e -> assertThat(e.getCode()).isEqualTo(key));
    }

    @Test
    void fallbacksThrowTheirOwnKeysWhenCoreIsDown() {
        DriverDatasourceFeign datasources = down.getBean(DriverDatasourceFeign.class);
        assertKey(() -> down.getBean(DriverDatasourceDriverFeign.class).all(), "error.feign.core.datasource.driver.all");
        assertKey(datasources::all, "error.feign.core.datasource.all");
        assertKey(() -> datasources.detail(0L, 10L), "error.feign.core.datasource.detail");
        assertKey(() -> datasources.selectByNameAndType(0L, "shop", "SQLSERVER"), "error.feign.core.datasource.select");
        assertKey(() -> datasources.columns(0L, 10L, null, "fruit"), "error.feign.core.datasource.columns");
    }
}
