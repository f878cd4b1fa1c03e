/*
 * Unchecked exception that carries a message and the underlying cause.
 */
package com.zennomex.hdsp.driver.common.exception;

public class JsonException extends RuntimeException {

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
