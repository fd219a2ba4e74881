/*
 * Click listener that dismisses the ConfirmDialog passed to its constructor, whatever view was
 * clicked.
 */
package com.ixratia.app.widget;

import android.view.View;

class MessageDialog$6 implements View.OnClickListener {

  final com.ixratia.app.widget.ConfirmDialog dialog;

  MessageDialog$6(com.ixratia.app.widget.ConfirmDialog paramConfirmDialog) {
    dialog = paramConfirmDialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
