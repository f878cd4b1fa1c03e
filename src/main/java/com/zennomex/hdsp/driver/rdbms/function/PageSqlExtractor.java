package com.zennomex.hdsp.driver.rdbms.function;

import org.springframework.data.domain.Pageable;

/**
 * 分页sql提取器
 *
 */
public interface PageSqlExtractor {

    /**
     * 提取分页的sql
     * @param sql 原始sql
     * @param pageable 分页数据
     * @return 新的sql
     */
    String extract(String sql, Pageable pageable);
}
