/*
 * Extends the base list binding so that it also binds the spacer view. The constructor lets the
 * base bind its fields first; unbind clears the spacer and then hands off to the base.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment_ViewBinding;

public class HotScbFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private HotScbFragment target;
    @UiThread
    public HotScbFragment_ViewBinding(HotScbFragment target, View source) {
        super(target, source);

        this.target = target;

        // Fails with an exception if the layout has no v_space view.
        target.v_space = Utils.findRequiredView(source, R.id.v_space, "field 'v_space'");
    }

    @Override
    public void unbind() {
        HotScbFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.v_space = null;

        // Because target is nulled above, a repeated unbind throws before reaching the base, so
        // the base fields are cleared only once.
        super.unbind();
    }
}
