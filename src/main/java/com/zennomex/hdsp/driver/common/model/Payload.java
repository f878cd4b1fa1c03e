package com.zennomex.hdsp.driver.common.model;

/**
 * @Description NoSQL 查询参数
 */
public class Payload {
}
