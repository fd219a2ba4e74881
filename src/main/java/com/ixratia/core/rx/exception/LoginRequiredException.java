/*
 * A BaseException subtype holding only the message given to super.
 */
package com.ixratia.core.rx.exception;

import com.ixratia.app.base.exception.BaseException;

public class LoginRequiredException extends BaseException {

  public LoginRequiredException(String message) {
    super(message);
  }

}
