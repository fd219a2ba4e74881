/*
 * ButterKnife-style binder that looks up each annotated view of ArticleFeedBigHolder by id in the
 * inflated row and assigns it to the holder's field. unbind clears those fields and can run only
 * once.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ArticleFeedBigHolder_ViewBinding implements Unbinder {
  private ArticleFeedBigHolder target;

  /**
   * Each lookup is required: if the row lacks the id or the view has another type, construction
   * fails with an error naming the field.
   */
  public ArticleFeedBigHolder_ViewBinding(ArticleFeedBigHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.v_tags = Utils.findRequiredViewAsType(source, R.id.v_tags, "field 'v_tags'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    // v_ad is bound to the tv_tag id, not to an id matching its own name.
    target.v_ad = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'v_ad'", TextView.class);
    // container_description is a plain View, so it is fetched without a type check.
    target.container_description = Utils.findRequiredView(source, R.id.container_description, "field 'container_description'");
    target.v_has_top = Utils.findRequiredViewAsType(source, R.id.v_has_top, "field 'v_has_top'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleFeedBigHolder target = this.target;
    // A second unbind throws instead of nulling the fields twice, because target was cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.imageView = null;
    target.tv_description = null;
    target.v_tags = null;
    target.tv_collect = null;
    target.v_ad = null;
    target.container_description = null;
    target.v_has_top = null;
  }
}
