package com.zennomex.hdsp.driver.common;

import java.io.Closeable;
import java.util.Properties;

/**
 * 会话生成器
 */
public interface SessionFactory extends Closeable {

    /**
     * 生成会话
     *
     * @param serviceSourceId 资源id
     * @param properties      配置信息（自定义的配置信息）
     */
    void create(String serviceSourceId, Properties properties);

    /**
     * 获取会话
     *
     * @return Session
     */
    Session getSession();
}
