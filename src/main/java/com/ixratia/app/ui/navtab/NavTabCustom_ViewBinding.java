/*
 * Finds NavTabCustom's two image views, the custom icon and its default fallback, by id and
 * assigns them to its fields; unbind clears both. The one-argument constructor uses the tab itself
 * as the source view. A second unbind throws IllegalStateException, because the first call sets
 * the target to null.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabCustom_ViewBinding implements Unbinder {
    private NavTabCustom target;

    public NavTabCustom_ViewBinding(NavTabCustom target) {
        this(target, target);
    }

    public NavTabCustom_ViewBinding(NavTabCustom target, View source) {
        this.target = target;
        target.main_tab_custom = Utils.findRequiredViewAsType(source, R.id.main_tab_custom, "field 'main_tab_custom'",
                ImageView.class);
        target.main_tab_custom_default = Utils.findRequiredViewAsType(source, R.id.main_tab_custom_default,
                "field 'main_tab_custom_default'", ImageView.class);
    }

    @Override
    public void unbind() {
        NavTabCustom target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.main_tab_custom = null;
        target.main_tab_custom_default = null;
    }
}
