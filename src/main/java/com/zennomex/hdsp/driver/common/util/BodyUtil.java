/*
 * Parses a request body as JSON with fastjson and falls back to returning the raw value unchanged
 * when parsing fails. A failed parse is logged as a warning rather than thrown.
 */
package com.zennomex.hdsp.driver.common.util;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于解析请求体
 *
 * 
 */
public final class BodyUtil {

    private static final Logger log = LoggerFactory.getLogger(BodyUtil.class);

    /**
     * 解析请求体成json
     *
     * @param raw 原始的请求体抽象
     * @return 解析后的json对象，解析失败时返回原始请求体
     */
    public  static <T> T getBody(T raw) {
        T res;
        try {
            // A raw value that is not a String fails the (String) cast, and the catch below
            // handles that the same way as a parse error.
            res = (T) JSON.parseObject((String)raw);
        } catch (Exception e) {
            log.warn("parse to json error", e);
            res = raw;
        }
        return res;
    }

    /**
     * util
     */
    private BodyUtil() {
        // Throws so that even reflective construction fails.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
