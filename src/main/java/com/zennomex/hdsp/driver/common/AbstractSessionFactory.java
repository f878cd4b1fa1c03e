/*
 * Holds the one Session built by a subclass's createSession when create runs, hands it out through
 * getSession, and closes it along with the factory; getSession fails until create has run.
 */
package com.zennomex.hdsp.driver.common;

import com.zennomex.hdsp.driver.common.exception.SessionException;

import java.io.IOException;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractSessionFactory implements SessionFactory {

    private static final Logger log = LoggerFactory.getLogger(AbstractSessionFactory.class);

    private Session session;

    @Override
    public void create(String serviceSourceId, Properties properties) {
        this.session = createSession(serviceSourceId, properties);
    }

    /**
     * Throws SessionException when create has not been called yet or createSession returned null.
     */
    @Override
    public Session getSession() {
        return Optional
                .ofNullable(session)
                .orElseThrow(() -> new SessionException("session not exist"));
    }

    @Override
    public void close() throws IOException {
        log.info("close session factory...");
        // A factory closed before create has nothing to release, so only the log line is written.
        if (session != null) {
            session.close();
        }
    }

    /**
     * 创建session的自定义实现
     *
     * @param serviceSourceId 数据源id
     * @param properties      配置信息
     * @return Session
     */
    protected abstract Session createSession(String serviceSourceId, Properties properties);
}
