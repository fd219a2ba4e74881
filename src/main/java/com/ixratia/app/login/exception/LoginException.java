/*
 * Unchecked exception that carries only a message for login-flow failures.
 */
package com.ixratia.app.login.exception;

/**
 * 登录流程的异常
 */
public class LoginException extends RuntimeException {

    public LoginException(String message) {
        super(message);
    }

}
