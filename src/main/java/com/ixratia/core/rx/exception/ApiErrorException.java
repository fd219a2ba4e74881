/*
 * A BaseException subtype whose only state is the message it passes up.
 */
package com.ixratia.core.rx.exception;

import com.ixratia.app.base.exception.BaseException;

public class ApiErrorException extends BaseException {

  public ApiErrorException(String message) {
    super(message);
  }
}
