/*
 * Connects NewsFlashDetailFragment to its layout. It looks up the comment icon, comment count,
 * favourite and share views and stores them in the fragment. Clicks on favourite, share, comment
 * detail and input are routed to the fragment's onClick. unbind undoes all of this and may run
 * only once.
 */
package com.ixratia.app.module.tabHome.newsLatest.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsFlashDetailFragment_ViewBinding<T extends NewsFlashDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the fragment's own field is cleared.
   */
  private View collectClickTarget;

  private View shareClickTarget;

  private View commentDetailTarget;

  private View inputTarget;

  @UiThread
  public NewsFlashDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so a missing view fails here rather than
    // later.
    target.mCommentIconView = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIconView'", ImageView.class);
    target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
    collectClickTarget = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'onClick'");
    target.mCollectView = collectClickTarget;
    // DebouncingOnClickListener drops clicks that arrive before its reset runs on the main thread,
    // so a quick double tap calls onClick once.
    collectClickTarget.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    shareClickTarget = Utils.findRequiredView(source, R.id.share, "field 'mShareView' and method 'onClick'");
    target.mShareView = shareClickTarget;
    shareClickTarget.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Comment detail and input have no fragment field; only their listener and view are kept here.
    commentDetailTarget = Utils.findRequiredView(source, R.id.comment_detail, "method 'onClick'");
    commentDetailTarget.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    inputTarget = Utils.findRequiredView(source, R.id.input, "method 'onClick'");
    inputTarget.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommentIconView = null;
    target.mCommentCountView = null;
    target.mCollectView = null;
    target.mShareView = null;

    // Removing the listeners stops these views from holding the fragment after unbinding.
    collectClickTarget.setOnClickListener(null);
    collectClickTarget = null;
    shareClickTarget.setOnClickListener(null);
    shareClickTarget = null;
    commentDetailTarget.setOnClickListener(null);
    commentDetailTarget = null;
    inputTarget.setOnClickListener(null);
    inputTarget = null;

    this.target = null;
  }
}
