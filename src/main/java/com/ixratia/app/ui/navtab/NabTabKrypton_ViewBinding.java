/*
 * Copies the icon, the label and a third text view of a NabTabKrypton into its fields, and clears
 * all three on unbind. As in the other tab bindings, the binding keeps its target until the first
 * unbind, and later calls fail. Every field set in the constructor must be nulled again in unbind.
 */
package com.ixratia.app.ui.navtab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NabTabKrypton_ViewBinding<T extends NabTabKrypton> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabKrypton_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails, naming its quoted field, if the id is missing from source or resolves
        // to the wrong view type.
        target.iv_main_tab_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_subscribe, "field 'iv_main_tab_subscribe'", ImageView.class);
        target.main_tab_subscribe_text = Utils.findRequiredViewAsType(source, R.id.main_tab_subscribe_text, "field 'main_tab_subscribe_text'", TextView.class);
        target.tab_subscribe_red = Utils.findRequiredViewAsType(source, R.id.tab_subscribe_red, "field 'tab_subscribe_red'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Unbinding a second time throws, because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_main_tab_subscribe = null;
        target.main_tab_subscribe_text = null;
        // All three fields are cleared, matching the three assigned in the constructor.
        target.tab_subscribe_red = null;

        // Dropping the target last marks this binding as spent.
        this.target = null;
    }
}
