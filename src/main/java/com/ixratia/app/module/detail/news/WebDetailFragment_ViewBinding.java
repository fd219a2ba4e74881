/*
 * Wires the views of a WebDetailFragment layout into the fragment's fields, and routes clicks on
 * six optional controls to the fragment's click(View) method. loadFrameLayout and toolbar_title
 * must exist. The other views may be absent, and then their fields stay null or they get no
 * listener. Each control that is found is kept in its own field so unbind() can detach its
 * listener later. unbind() works once per binding and leaves the fragment's view fields null.
 */
package com.ixratia.app.module.detail.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.widget.favorite.FavoriteView;

public class WebDetailFragment_ViewBinding<T extends WebDetailFragment> implements Unbinder {
  /**
   * Fragment being bound. It becomes null once unbind() has run, which is how a second unbind()
   * call is detected.
   */
  protected T target;

  /**
   * These fields hold the views that received a click listener, only so unbind() can remove it.
   * Each stays null when its view is not in the layout.
   */
  private View collectView;

  private View inputView;

  private View shareView;

  private View commentDetailView;

  private View backView;

  private View moreView;

  @UiThread
  public WebDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the view is missing or has the wrong type. Optional lookups leave
    // the field null instead.
    target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'loadFrameLayout'", LoadFrameLayout.class);
    target.mAuthorImageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'mAuthorImageView'", ImageView.class);
    target.input_container = source.findViewById(R.id.rl_bottom_tools);
    View view;
    view = source.findViewById(R.id.collect);
    // castView lets a null view through, so iv_collect can be null, and then the listener step
    // below is skipped.
    target.iv_collect = Utils.castView(view, R.id.collect, "field 'iv_collect'", FavoriteView.class);
    if (view != null) {
      collectView = view;
      // All six controls call the same target.click, so the fragment must tell them apart by the
      // clicked view's id. The debouncing listener drops further clicks until the reset it posts
      // to the main thread has run.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    target.comment_count = Utils.findOptionalViewAsType(source, R.id.comment_count, "field 'comment_count'", TextView.class);
    target.comment_icon = Utils.findOptionalViewAsType(source, R.id.comment_icon, "field 'comment_icon'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = source.findViewById(R.id.input);
    if (view != null) {
      inputView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.share);
    if (view != null) {
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.comment_detail);
    if (view != null) {
      commentDetailView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.c_back);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
    view = source.findViewById(R.id.iv_more);
    if (view != null) {
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here because the first call cleared the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadFrameLayout = null;
    target.mAuthorImageView = null;
    target.input_container = null;
    target.iv_collect = null;
    target.comment_count = null;
    target.comment_icon = null;
    target.toolbar_title = null;

    // Removing each listener also drops the views' reference to the fragment, which each anonymous
    // listener captured.
    if (collectView != null) {
      collectView.setOnClickListener(null);
      collectView = null;
    }
    if (inputView != null) {
      inputView.setOnClickListener(null);
      inputView = null;
    }
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }
    if (commentDetailView != null) {
      commentDetailView.setOnClickListener(null);
      commentDetailView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    if (moreView != null) {
      moreView.setOnClickListener(null);
      moreView = null;
    }

    // Cleared last, so this instance no longer reaches the fragment and any later unbind() throws.
    this.target = null;
  }
}
