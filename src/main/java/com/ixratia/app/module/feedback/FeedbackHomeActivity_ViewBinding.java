/*
 * Binds FeedbackHomeActivity's RecyclerView and routes clicks on tv_other_ques to onViewClicked
 * through a debouncing listener. unbind detaches that listener and clears the fields before the
 * parent binding unbinds.
 */
package com.ixratia.app.module.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class FeedbackHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FeedbackHomeActivity target;

  private View viewTvOtherQues;

  public FeedbackHomeActivity_ViewBinding(FeedbackHomeActivity target) {
    // With no source view given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackHomeActivity_ViewBinding(final FeedbackHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.mRecylerView, "field 'mRecylerView'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_other_ques, "method 'onViewClicked'");
    viewTvOtherQues = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;

    // Removing the listener drops the anonymous listener's hold on the activity, and the view
    // reference is cleared next.
    viewTvOtherQues.setOnClickListener(null);
    viewTvOtherQues = null;

    // The parent unbind runs last, after this class's own fields are released.
    super.unbind();
  }
}
