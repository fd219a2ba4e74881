/*
 * Binds AuViFragment's four view fields to views found by ID in the inflated layout, and nulls
 * them again on unbind.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.AuviIndicator;
import com.google.android.material.appbar.AppBarLayout;

public class AuViFragment_ViewBinding implements Unbinder {
  private AuViFragment target;

  public AuViFragment_ViewBinding(AuViFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field type and fails here, naming the field, if the view is missing
    // or of another type.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.auvi_coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mAuviIndicator = Utils.findRequiredViewAsType(source, R.id.auvi_indicator, "field 'mAuviIndicator'", AuviIndicator.class);
  }

  @Override
  public void unbind() {
    AuViFragment target = this.target;
    // Only one unbind is allowed; target was cleared by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoordinatorLayout = null;
    target.viewpager = null;
    target.appBarLayout = null;
    target.mAuviIndicator = null;
  }
}
