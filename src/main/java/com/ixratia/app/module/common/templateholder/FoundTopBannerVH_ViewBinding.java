/*
 * Connects FoundTopBannerVH's four view fields to their ids in a given layout, and releases them
 * on unbind. Each lookup is required, so a missing view, or one of the wrong type, throws during
 * binding.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.LoopLinearLayout;
import com.ixratia.app.ui.widget.banner.LoopView;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;

public class FoundTopBannerVH_ViewBinding implements Unbinder {
  private FoundTopBannerVH target;

  @UiThread
  public FoundTopBannerVH_ViewBinding(FoundTopBannerVH target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_loop, "field 'viewPager'", LoopView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SimpleCircleIndicator.class);
    target.loop_container = Utils.findRequiredViewAsType(source, R.id.loop_container, "field 'loop_container'", FrameLayout.class);
    target.ll_loop = Utils.findRequiredViewAsType(source, R.id.ll_loop, "field 'll_loop'", LoopLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundTopBannerVH target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once viewPager is null, startBannerLooper and stopBannerLooper skip their work instead of
    // failing.
    target.viewPager = null;
    target.indicator = null;
    target.loop_container = null;
    target.ll_loop = null;
  }
}
