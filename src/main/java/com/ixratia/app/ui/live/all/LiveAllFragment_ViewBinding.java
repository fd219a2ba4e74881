/*
 * Fills the fragment's indicator, column strip and app bar fields from the inflated view, on top
 * of the base list binding, and clears them on unbind.
 */
package com.ixratia.app.ui.live.all;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public class LiveAllFragment_ViewBinding extends BaseListFragment_ViewBinding {

  private LiveAllFragment target;

  public LiveAllFragment_ViewBinding(LiveAllFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another class, so the
    // layout must contain all three views.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", KrPagerIndicator.class);
    target.rv_column = Utils.findRequiredViewAsType(source, R.id.rv_column, "field 'rv_column'", ItemRecyclerView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'",
                                                         AppBarLayout.class);
  }

  @Override
  public void unbind() {
    LiveAllFragment target = this.target;
    // Fields are nulled before the base unbind; a second call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.rv_column = null;
    target.app_bar_layout = null;

    super.unbind();
  }
}
