/*
 * Assigns NavTabCopartner's icon and label fields from its view and sets them to null on unbind.
 * The lookups need the tab's layout already inflated into source, which is why NavTabCopartner
 * binds only after init.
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

public class NavTabCopartner_ViewBinding<T extends NavTabCopartner> implements Unbinder {
    protected T target;

    @UiThread
    public NavTabCopartner_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if either id is missing or its view has another type.
        target.iv_main_tab_invest = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_invest, "field 'iv_main_tab_invest'", ImageView
                        .class);
        target.main_tab_invest_text = Utils.findRequiredViewAsType(source, R.id.main_tab_invest_text, "field 'main_tab_invest_text'",
                        TextView
                        .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_main_tab_invest = null;
        target.main_tab_invest_text = null;

        this.target = null;
    }
}
