/*
 * Assigns UserHomeDynamicsFragment's rela_base field to the R.id.rela_base view after the base
 * binding has run, and clears it again on unbind. A second unbind throws IllegalStateException,
 * because the first call sets the target to null.
 */
package com.ixratia.app.module.userBusiness.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

public class UserHomeDynamicsFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private UserHomeDynamicsFragment target;

    public UserHomeDynamicsFragment_ViewBinding(UserHomeDynamicsFragment target, View source) {
        super(target, source);
        this.target = target;
        target.rela_base = Utils.findRequiredViewAsType(source, R.id.rela_base, "field 'rela_base'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserHomeDynamicsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rela_base = null;
        // The fragment's own field is cleared before the base class releases its bindings.
        super.unbind();
    }
}
