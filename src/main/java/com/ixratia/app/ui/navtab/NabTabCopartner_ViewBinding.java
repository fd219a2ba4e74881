/*
 * Copies the icon and label views from an inflated hierarchy into a NabTabCopartner's fields, and
 * clears them again on unbind. A binding object holds its target from construction until the first
 * unbind call.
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

public class NabTabCopartner_ViewBinding<T extends NabTabCopartner> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabCopartner_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only used to describe the failure when the id is absent or the
        // view has another type.
        target.iv_main_tab_invest = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_invest, "field 'iv_main_tab_invest'", ImageView.class);
        target.main_tab_invest_text = Utils.findRequiredViewAsType(source, R.id.main_tab_invest_text, "field 'main_tab_invest_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_main_tab_invest = null;
        target.main_tab_invest_text = null;

        // Dropping the reference releases the target and marks this binding as spent.
        this.target = null;
    }
}
