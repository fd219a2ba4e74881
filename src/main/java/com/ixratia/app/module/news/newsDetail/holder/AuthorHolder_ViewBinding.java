/*
 * Fills AuthorHolder's author and time TextViews from the holder layout. It fails fast if either
 * id is missing or is not a TextView, and it clears both fields on unbind.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AuthorHolder_ViewBinding<T extends AuthorHolder> implements Unbinder {
  protected T target;

  @UiThread public AuthorHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.article_author = Utils.findRequiredViewAsType(source, R.id.article_author, "field 'article_author'", TextView.class);
    target.article_time = Utils.findRequiredViewAsType(source, R.id.article_time, "field 'article_time'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.article_author = null;
    target.article_time = null;

    // target is cleared last, so a repeated unbind hits the check above.
    this.target = null;
  }
}
