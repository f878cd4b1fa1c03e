package com.zennomex.hdsp.driver.rdbms.function;

/**
 * 提取驱动的包名
 *
 */
public interface DriverClassNameExtractor {

    /**
     * 提取驱动的完整包名
     *
     * @return 完整包名
     */
    String extract();
}
