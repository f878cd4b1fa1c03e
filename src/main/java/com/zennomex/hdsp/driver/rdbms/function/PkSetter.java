package com.zennomex.hdsp.driver.rdbms.function;

/**
 * 增加主键数据
 *
 */
public interface PkSetter {

    /**
     * 设置主键
     * @param pk 主键字段名
     * @return sql
     */
    String setPk(String pk);
}
