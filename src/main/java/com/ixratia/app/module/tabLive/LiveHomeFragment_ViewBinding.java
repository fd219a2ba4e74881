/*
 * Connects LiveHomeFragment's view fields to the views in its layout and routes search-button
 * clicks to its onClick. The constructor looks up each view by id and fails if a view is missing
 * or has the wrong type. unbind clears the fields and the click listener, and it may be called
 * only once.
 */
package com.ixratia.app.module.tabLive;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.widget.ViewPagerFixed;

public class LiveHomeFragment_ViewBinding implements Unbinder {
  private LiveHomeFragment target;

  /**
   * Kept so unbind can remove the click listener from the search button.
   */
  private View viewLiveSearch;

  @UiThread
  public LiveHomeFragment_ViewBinding(final LiveHomeFragment target, View source) {
    this.target = target;

    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.iv_live_search, "field 'ivLiveSearch' and method 'onClick'");
    target.ivLiveSearch = Utils.castView(view, R.id.iv_live_search, "field 'ivLiveSearch'", ImageView.class);
    viewLiveSearch = view;
    // The debouncing listener filters rapid repeated clicks before it calls the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHomeFragment target = this.target;
    // Throws on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewpager = null;
    target.ivLiveSearch = null;
    target.ivLiveStatus = null;

    viewLiveSearch.setOnClickListener(null);
    viewLiveSearch = null;
  }
}
