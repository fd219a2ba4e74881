/*
 * Connects MarketsSingleBigPicHolder's image field to the item_feed view in the holder layout and
 * clears it again. The constructor looks up the required view and casts it to
 * RatioByWidthImageView. unbind nulls the field and rejects a second call.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class MarketsSingleBigPicHolder_ViewBinding implements Unbinder {
  private MarketsSingleBigPicHolder target;

  @UiThread
  public MarketsSingleBigPicHolder_ViewBinding(MarketsSingleBigPicHolder target, View source) {
    this.target = target;

    target.ivSinglePic = Utils.findRequiredViewAsType(source, R.id.item_feed, "field 'ivSinglePic'", RatioByWidthImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketsSingleBigPicHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSinglePic = null;
  }
}
