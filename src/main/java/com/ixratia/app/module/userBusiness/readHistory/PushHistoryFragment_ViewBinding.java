/*
 * Binds the fragment's loading view by id after the base list bindings and clears it on unbind;
 * the lookup throws if the layout lacks that id.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class PushHistoryFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
  private PushHistoryFragment target;

  public PushHistoryFragment_ViewBinding(PushHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
  }

  @Override
  public void unbind() {
    PushHistoryFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;

    super.unbind();
  }
}
