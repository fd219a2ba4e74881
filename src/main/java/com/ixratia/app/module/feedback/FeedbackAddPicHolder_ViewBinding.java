/*
 * Fills FeedbackAddPicHolder's add field with the view of id add found under the source view,
 * checked as a RatioFrameLayout, and nulls that field again on unbind.
 */
package com.ixratia.app.module.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;

public class FeedbackAddPicHolder_ViewBinding implements Unbinder {
  private FeedbackAddPicHolder target;

  public FeedbackAddPicHolder_ViewBinding(FeedbackAddPicHolder target, View source) {
    this.target = target;

    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", RatioFrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackAddPicHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
  }
}
