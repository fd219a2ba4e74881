/*
 * This is the ButterKnife binding for HotDiscussionRankHolder. The constructor looks up each
 * @BindView id in the holder's view and assigns it to the matching field, and unbind clears those
 * fields again.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HotDiscussionRankHolder_ViewBinding implements Unbinder {
  private HotDiscussionRankHolder target;

  @UiThread
  public HotDiscussionRankHolder_ViewBinding(HotDiscussionRankHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when an id is missing from the
    // layout or has another view type. Layout edits must therefore keep these ids and types.
    target.iv_discussion_bg = Utils.findRequiredViewAsType(source, R.id.iv_discussion_bg, "field 'iv_discussion_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_discussion = Utils.findRequiredViewAsType(source, R.id.ll_discussion, "field 'll_discussion'", LinearLayout.class);
    target.ll_discussion_view = Utils.findRequiredViewAsType(source, R.id.ll_discussion_view, "field 'll_discussion_view'", LinearLayout.class);
    // view_line is bound as a plain View, so only its presence is checked.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotDiscussionRankHolder target = this.target;
    // A second unbind throws here, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_discussion_bg = null;
    target.tv_title = null;
    target.ll_discussion = null;
    target.ll_discussion_view = null;
    target.view_line = null;
  }
}
