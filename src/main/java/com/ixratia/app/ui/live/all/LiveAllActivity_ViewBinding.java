/*
 * Connects the activity's search icon to its onClick and removes that link on unbind.
 */
package com.ixratia.app.ui.live.all;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class LiveAllActivity_ViewBinding extends BaseActivity_ViewBinding {

  private LiveAllActivity target;

  private View searchView;

  public LiveAllActivity_ViewBinding(LiveAllActivity target) {
    // Without an explicit root, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public LiveAllActivity_ViewBinding(LiveAllActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_live_search, "method 'onClick'");
    searchView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}
