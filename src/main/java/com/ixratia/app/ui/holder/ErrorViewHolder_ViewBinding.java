/*
 * Connects ErrorViewHolder's text views, reload view and container to views found by id, and
 * clears them on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ErrorViewHolder_ViewBinding implements Unbinder {
  private ErrorViewHolder target;

  public ErrorViewHolder_ViewBinding(ErrorViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'textView'", TextView.class);
    // findRequiredView checks only that the id exists, because these two fields are typed as plain
    // View.
    target.reload = Utils.findRequiredView(source, R.id.error_reload, "field 'reload'");
    target.noNetWorkView = Utils.findRequiredViewAsType(source, R.id.error_no_network_text, "field 'noNetWorkView'", TextView.class);
    target.ll_error = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error'");
  }

  @Override
  public void unbind() {
    ErrorViewHolder target = this.target;
    // Throws on a second unbind, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.reload = null;
    target.noNetWorkView = null;
    target.ll_error = null;
  }
}
