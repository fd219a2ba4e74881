/*
 * Exception for account problems that carries only a message string.
 */
package com.ixratia.core.rx.exception;

import com.ixratia.app.base.exception.BaseException;

/**
 * 账号异常（封禁、冻结等），只带提示文案。
 */
public class AccountException extends BaseException {

  public AccountException(String message) {
    super(message);
  }
}
