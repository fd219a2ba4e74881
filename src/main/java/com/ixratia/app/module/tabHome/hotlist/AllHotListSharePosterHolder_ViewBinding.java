/*
 * Connects the poster holder's four view fields to the views with matching ids in its layout, and
 * nulls them on unbind.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AllHotListSharePosterHolder_ViewBinding implements Unbinder {
  private AllHotListSharePosterHolder target;

  public AllHotListSharePosterHolder_ViewBinding(AllHotListSharePosterHolder target,
      View source) {
    this.target = target;

    // Each lookup checks the view's class, and it throws with the quoted field name if the id is
    // missing or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_hot_num = Utils.findRequiredViewAsType(source, R.id.iv_hot_num, "field 'iv_hot_num'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
  }

  @Override
  public void unbind() {
    AllHotListSharePosterHolder target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding no longer holds
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_hot_num = null;
    target.tv_title = null;
    target.tv_description = null;
  }
}
