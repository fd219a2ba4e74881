/*
 * Unchecked exception that carries only a message string.
 */
package com.ixratia.app.base.exception;

public class BaseException extends RuntimeException {
    public BaseException(String msg) {
        super(msg);
    }
}
