/*
 * Binder for ArticleFeedSmallHolder. The constructor finds each view by id in the row and assigns
 * it to the holder's field, failing if any is missing or of the wrong type. unbind nulls every
 * field and can run only once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleFeedSmallHolder_ViewBinding implements Unbinder {
  private ArticleFeedSmallHolder target;

  public ArticleFeedSmallHolder_ViewBinding(ArticleFeedSmallHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // itemFeed must be a ConstraintLayout; it is the view that gets the click listener and the row
    // tags.
    target.itemFeed = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'itemFeed'", ConstraintLayout.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
    // iv_hot is an ImageView found under the tv_hot id.
    target.iv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'iv_hot'", ImageView.class);
    target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
    // tv_ad_tag is required here too, so both small layouts must contain the tv_ad_tag id.
    target.tv_ad_tag = Utils.findRequiredViewAsType(source, R.id.tv_ad_tag, "field 'tv_ad_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleFeedSmallHolder target = this.target;
    // target doubles as the bound flag: once it is null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.itemFeed = null;
    target.tv_description = null;
    target.tv_title = null;
    target.tv_collect = null;
    target.v_tags = null;
    target.iv_hot = null;
    target.v_has_top = null;
    target.tv_ad_tag = null;
  }
}
