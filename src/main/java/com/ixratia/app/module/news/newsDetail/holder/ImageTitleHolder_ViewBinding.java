/*
 * Looks up ImageTitleHolder's cover ImageView and title TextView in the inflated layout and
 * assigns them to the holder. A missing id, or a view of the wrong type, throws at construction.
 * unbind nulls both fields and then the target, so it can run only once per binding.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ImageTitleHolder_ViewBinding<T extends ImageTitleHolder> implements Unbinder {
  protected T target;

  @UiThread public ImageTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_article_cover = Utils.findRequiredViewAsType(source, R.id.iv_article_cover, "field 'iv_article_cover'", ImageView.class);
    target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_article_cover = null;
    target.tv_article_title = null;

    this.target = null;
  }
}
