/*
 * Looks up the row's cover, title and info views in the item view and assigns them to the holder.
 * unbind clears them and throws if it is called a second time.
 */
package com.ixratia.app.module.userBusiness.collection.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleHolder_ViewBinding implements Unbinder {
  private ArticleHolder target;

  /**
   * Each lookup is required, so a layout missing one of these ids fails here and not later.
   */
  public ArticleHolder_ViewBinding(ArticleHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.info = null;
  }
}
