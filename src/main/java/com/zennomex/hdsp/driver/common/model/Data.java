package com.zennomex.hdsp.driver.common.model;

/**
 * @Description NoSQL 查询结果
 */
public class Data<T> {
}
