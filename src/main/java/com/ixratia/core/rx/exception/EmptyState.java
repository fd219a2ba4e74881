/*
 * A BaseException subtype that forwards its message to the superclass constructor.
 */
package com.ixratia.core.rx.exception;

import com.ixratia.app.base.exception.BaseException;

public class EmptyState extends BaseException {

  public EmptyState(String message) {
    super(message);
  }
}
