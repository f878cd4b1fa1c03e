/*
 * NoSqlSession whose get always throws UnsupportedOperationException; getCsvColumns keeps the
 * interface default, which throws too.
 */
package com.zennomex.hdsp.driver.common;

import com.zennomex.hdsp.driver.common.model.Data;
import com.zennomex.hdsp.driver.common.model.Payload;

public class UnsupportedNoSqlSession implements NoSqlSession {

    @Override
    public Data<?> get(Payload payload) {
        throw new UnsupportedOperationException("NoSqlSession unsupported!!!");
    }
}
