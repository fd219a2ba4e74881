/*
 * Fills the single text field of the pinned operation holder from the inflated row and clears it
 * in unbind. The lookup fails with the quoted field name if R.id.tv_hot_top_oper is absent or is
 * not a TextView.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeHotTopOperHolder_ViewBinding implements Unbinder {
    private HomeHotTopOperHolder target;

    public HomeHotTopOperHolder_ViewBinding(HomeHotTopOperHolder target, View source) {
        this.target = target;

        target.tvHotTopOper = Utils.findRequiredViewAsType(source, R.id.tv_hot_top_oper, "field 'tvHotTopOper'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeHotTopOperHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHotTopOper = null;
    }
}
