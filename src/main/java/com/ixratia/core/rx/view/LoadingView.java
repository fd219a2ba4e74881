/*
 * Single-method contract that shows or hides a loading dialog according to the active flag.
 */
package com.ixratia.core.rx.view;

public interface LoadingView {

  void showLoadingDialog(boolean active);
}
