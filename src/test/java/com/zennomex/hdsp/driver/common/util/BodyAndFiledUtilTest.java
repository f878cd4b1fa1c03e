/*
 * Checks two helpers: BodyUtil.getBody parses a JSON object string into a fastjson JSONObject but
 * returns other text, such as a JSON array, unchanged. FiledUtil.convert maps an upper-case name
 * such as NULLFLAG to nullFlag and throws IllegalArgumentException for a name it does not know.
 */
package com.zennomex.hdsp.driver.common.util;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BodyAndFiledUtilTest {

    @Test
    void bodyIsParsedOnlyWhenItIsAJsonObject() {
        Object parsed = BodyUtil.getBody("{\"datasourceId\": 10}");
        assertThat(parsed).isInstanceOf(JSONObject.class);
        assertThat(((JSONObject) parsed).getLongValue("datasourceId")).isEqualTo(10L);
        assertThat(BodyUtil.getBody("[1, 2]")).isEqualTo("[1, 2]");
    }

    @Test
    void fieldNamesConvertAndUnknownOnesFail() {
        assertThat(FiledUtil.convert("NULLFLAG")).isEqualTo("nullFlag");
        assertThatThrownBy(() -> FiledUtil.convert("nullFlag")).isInstanceOf(IllegalArgumentException.class);
    }
}
