/*
 * Binds ReferenceDetailActivity's own views on top of the parent binding and sends clicks on the
 * like, more and back buttons to referenceClick through debouncing listeners. unbind clears those
 * fields and listeners, and the parent binding's unbind runs as well.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.module.news.newsDetail.NewsDetailActivityTwo_ViewBinding;
import com.ixratia.app.ui.widget.LinearIndicator;
import com.ixratia.app.ui.widget.SwipeBackLayout;

public class ReferenceDetailActivity_ViewBinding<T extends ReferenceDetailActivity> extends NewsDetailActivityTwo_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  private View viewTabLike;
  private View viewTabMore;
  private View viewActionBack;

  @UiThread
  public ReferenceDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when the id is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_like, "field 'iv_news_detail_tab_like' and method 'referenceClick'");
    target.iv_news_detail_tab_like = Utils.castView(view, R.id.iv_news_detail_tab_like, "field 'iv_news_detail_tab_like'", ImageView.class);
    viewTabLike = view;
    // The debouncing listener drops a repeat click delivered before the previous one's frame has
    // passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.referenceClick(clicked);
      }
    });
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'swipeLayout'", SwipeBackLayout.class);
    target.layout_loading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.container_anchor = Utils.findRequiredView(source, R.id.container_anchor, "field 'container_anchor'");
    target.container_indicator = Utils.findRequiredViewAsType(source, R.id.container_indicator, "field 'container_indicator'", LinearIndicator.class);
    view = Utils.findRequiredView(source, R.id.action_back, "method 'referenceClick'");
    viewActionBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.referenceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_detail_tab_more, "method 'referenceClick'");
    viewTabMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.referenceClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, and the fields below are cleared
    // through it.
    T target = this.target;
    super.unbind();

    target.iv_news_detail_tab_like = null;
    target.layout_bottom = null;
    target.swipeLayout = null;
    target.layout_loading = null;
    target.container_anchor = null;
    target.container_indicator = null;

    // Removing the listeners stops the views from keeping a callback into the activity after
    // unbinding.
    viewTabLike.setOnClickListener(null);
    viewTabLike = null;
    viewActionBack.setOnClickListener(null);
    viewActionBack = null;
    viewTabMore.setOnClickListener(null);
    viewTabMore = null;
  }
}
