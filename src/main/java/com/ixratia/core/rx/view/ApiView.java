/*
 * Callback contract with one method that turns a loading indicator on or off.
 */
package com.ixratia.core.rx.view;

public interface ApiView {

  void showLoadingIndicator(boolean active);

}
