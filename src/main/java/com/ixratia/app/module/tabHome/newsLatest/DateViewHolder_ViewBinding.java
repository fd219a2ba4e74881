/*
 * Connects a DateViewHolder to its inflated view: the constructor fills the holder's textView
 * field from the source view, and unbind later clears that field and drops the holder.
 */
package com.ixratia.app.module.tabHome.newsLatest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class DateViewHolder_ViewBinding implements Unbinder {
  private DateViewHolder target;

  public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", FakeBoldTextView.class);
  }

  @Override
  public void unbind() {
    DateViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
