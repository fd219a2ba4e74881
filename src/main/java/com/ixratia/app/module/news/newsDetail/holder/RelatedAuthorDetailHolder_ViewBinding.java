/*
 * Wires RelatedAuthorDetailHolder's five views from the inflated layout. layout_author is taken as
 * a plain View, while the other four are type-checked as TextView or ImageView. Any missing id or
 * wrong type throws during construction. unbind nulls all five fields and then the target, so the
 * holder stops referencing the views and a second unbind throws.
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

public class RelatedAuthorDetailHolder_ViewBinding<T extends RelatedAuthorDetailHolder> implements Unbinder {
  protected T target;

  @UiThread public RelatedAuthorDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.layout_author = Utils.findRequiredView(source, R.id.layout_author, "field 'layout_author'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_focus_areas = Utils.findRequiredViewAsType(source, R.id.tv_focus_areas, "field 'tv_focus_areas'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.author_role = Utils.findRequiredViewAsType(source, R.id.author_role, "field 'author_role'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout_author = null;
    target.tv_name = null;
    target.tv_focus_areas = null;
    target.iv_avatar = null;
    target.author_role = null;

    this.target = null;
  }
}
