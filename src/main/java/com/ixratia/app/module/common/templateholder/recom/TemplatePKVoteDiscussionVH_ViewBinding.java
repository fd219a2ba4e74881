/*
 * ButterKnife binding for TemplatePKVoteDiscussionVH. The constructor looks up the title, the join
 * text and the join area in the source view and assigns them to the holder, failing with an
 * exception naming the field if one is missing or of the wrong type. unbind clears them.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplatePKVoteDiscussionVH_ViewBinding implements Unbinder {
  private TemplatePKVoteDiscussionVH target;

  @UiThread
  public TemplatePKVoteDiscussionVH_ViewBinding(TemplatePKVoteDiscussionVH target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.clJustNowJoin = Utils.findRequiredViewAsType(source, R.id.cl_just_now_join, "field 'clJustNowJoin'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplatePKVoteDiscussionVH target = this.target;
    // Throws on a repeat call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvJoin = null;
    target.clJustNowJoin = null;
  }
}
