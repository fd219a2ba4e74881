/*
 * Connects the three cover image fields of a LiveColumnHotHolder to their views and clears them
 * again. The constructor finds each id in source as an ImageView, throwing if one is missing or of
 * another type; unbind nulls the three fields and throws if the bindings were already cleared.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveColumnHotHolder_ViewBinding implements Unbinder {
  private LiveColumnHotHolder target;

  public LiveColumnHotHolder_ViewBinding(LiveColumnHotHolder target, View source) {
    this.target = target;

    target.mLiveCover1Iv = Utils.findRequiredViewAsType(source, R.id.live_opera_three_pic_1_iv, "field 'mLiveCover1Iv'", ImageView.class);
    target.mLiveCover2Iv = Utils.findRequiredViewAsType(source, R.id.live_opera_three_pic_2_iv, "field 'mLiveCover2Iv'", ImageView.class);
    target.mLiveCover3Iv = Utils.findRequiredViewAsType(source, R.id.live_opera_three_pic_3_iv, "field 'mLiveCover3Iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveColumnHotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveCover1Iv = null;
    target.mLiveCover2Iv = null;
    target.mLiveCover3Iv = null;
  }
}
