package com.zennomex.hdsp.driver.common.exception;

/**
 * Unchecked, raised by a session or its factory; a failed SQL call carries its SQLException as
 * the cause.
 */
public class SessionException extends RuntimeException {

    public SessionException(String message) {
        super(message);
    }

    public SessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
