/*
 * Assigns RelatedArticleHolder's row container from R.id.layout_contain_article and clears it on
 * unbind. Construction throws if that view is missing or is not a LinearLayout. A second unbind
 * throws, since the first one nulls the target.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class RelatedArticleHolder_ViewBinding<T extends RelatedArticleHolder> implements Unbinder {
  protected T target;

  @UiThread public RelatedArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_contain = Utils.findRequiredViewAsType(source, R.id.layout_contain_article, "field 'layout_contain'", LinearLayout.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_contain = null;

    this.target = null;
  }
}
