package com.zennomex.hdsp.driver.common;

import java.io.Closeable;

/**
 * 会话接口
 */
public interface Session extends SqlSession, NoSqlSession, Closeable {

    /**
     * 判断会话是否合法
     *
     * @return 是否合法
     */
    boolean isValid();
}
