/*
 * Exception carrying an HTTP status code with its message; getCode returns the code given at
 * construction.
 */
package com.ixratia.core.rx.error;

import com.ixratia.app.base.exception.BaseException;

/**
 * 接口返回的 HTTP 错误，带状态码。
 */
public class ApiHttpException extends BaseException {

  private final int code;

  public ApiHttpException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
