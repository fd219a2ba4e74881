/*
 * Connects FoundRecomCompanyVH's rlCompany field to the rl_company view in a given layout, and
 * clears the field again on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class FoundRecomCompanyVH_ViewBinding implements Unbinder {
  private FoundRecomCompanyVH target;

  @UiThread
  public FoundRecomCompanyVH_ViewBinding(FoundRecomCompanyVH target, View source) {
    this.target = target;

    // Fails with an exception when rl_company is absent or is not an ItemRecyclerView.
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", ItemRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundRecomCompanyVH target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCompany = null;
  }
}
