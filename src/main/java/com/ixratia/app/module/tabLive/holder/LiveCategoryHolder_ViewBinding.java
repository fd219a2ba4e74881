/*
 * Connects the six image fields of a LiveCategoryHolder to their views and clears them again. The
 * constructor looks up each id in source, casts the view to ImageView and assigns it to the
 * holder, throwing if a view is missing or of another type. unbind nulls all six fields and throws
 * if the bindings were already cleared.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveCategoryHolder_ViewBinding implements Unbinder {
  private LiveCategoryHolder target;

  public LiveCategoryHolder_ViewBinding(LiveCategoryHolder target, View source) {
    this.target = target;

    target.mAllIv = Utils.findRequiredViewAsType(source, R.id.live_category_all_iv, "field 'mAllIv'", ImageView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.live_category_content_iv, "field 'mContentIv'", ImageView.class);
    target.mImg1Iv = Utils.findRequiredViewAsType(source, R.id.live_category_img_1_iv, "field 'mImg1Iv'", ImageView.class);
    target.mImg2Iv = Utils.findRequiredViewAsType(source, R.id.live_category_img_2_iv, "field 'mImg2Iv'", ImageView.class);
    target.mImg3Iv = Utils.findRequiredViewAsType(source, R.id.live_category_img_3_iv, "field 'mImg3Iv'", ImageView.class);
    target.mImg4Iv = Utils.findRequiredViewAsType(source, R.id.live_category_img_4_iv, "field 'mImg4Iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mAllIv = null;
    target.mContentIv = null;
    target.mImg1Iv = null;
    target.mImg2Iv = null;
    target.mImg3Iv = null;
    target.mImg4Iv = null;
  }
}
