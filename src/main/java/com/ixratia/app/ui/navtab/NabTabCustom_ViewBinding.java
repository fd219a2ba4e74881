/*
 * Copies the loaded-icon and default-icon image views into a NabTabCustom's fields and clears them
 * on unbind. The binding keeps its target only until unbind runs once.
 */
package com.ixratia.app.ui.navtab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NabTabCustom_ViewBinding<T extends NabTabCustom> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabCustom_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming the quoted field, when the id is missing from source or refers to a view
        // that is not an ImageView.
        target.main_tab_custom = Utils.findRequiredViewAsType(source, R.id.main_tab_custom, "field 'main_tab_custom'", ImageView.class);
        target.main_tab_custom_default = Utils.findRequiredViewAsType(source, R.id.main_tab_custom_default, "field 'main_tab_custom_default'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target already cleared and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.main_tab_custom = null;
        target.main_tab_custom_default = null;

        // Clearing the reference last marks this binding as used up.
        this.target = null;
    }
}
