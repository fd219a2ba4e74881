/*
 * Binds FeedbackHistoryVH's unread-count TextView by id, requiring it to exist and be a TextView,
 * and nulls it on unbind.
 */
package com.ixratia.app.module.feedback;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FeedbackHistoryVH_ViewBinding implements Unbinder {
  private FeedbackHistoryVH target;

  public FeedbackHistoryVH_ViewBinding(FeedbackHistoryVH target, View source) {
    this.target = target;

    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackHistoryVH target = this.target;
    // A second unbind call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadNum = null;
  }
}
