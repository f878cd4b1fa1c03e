package com.zennomex.hdsp.driver.common.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 二元组，如插入时的字段名与已格式化的值
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Tuple<F, S> {
    /**
     * 第一个值
     */
    private F first;
    /**
     * 第二个值
     */
    private S second;
}
