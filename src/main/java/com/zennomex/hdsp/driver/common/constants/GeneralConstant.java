/*
 * Shared string constants, two of which name the MySQL and Oracle database types.
 */
package com.zennomex.hdsp.driver.common.constants;

/**
 * 常量
 */
public interface GeneralConstant {

    String CONSTANT = "CONSTANT";

    String SEQUENCE = "SEQUENCE";

    String MYSQL_TYPE = "MYSQL";

    String ORACLE_TYPE = "ORACLE";
}
