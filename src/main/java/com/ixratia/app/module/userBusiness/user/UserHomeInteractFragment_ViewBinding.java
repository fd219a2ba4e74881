/*
 * Binds rela_base from the source view after the base binding has run, and clears it on unbind
 * before the base class clears its own views.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class UserHomeInteractFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
  private UserHomeInteractFragment target;

  public UserHomeInteractFragment_ViewBinding(UserHomeInteractFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rela_base = Utils.findRequiredViewAsType(source, R.id.rela_base, "field 'rela_base'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserHomeInteractFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rela_base = null;

    super.unbind();
  }
}
