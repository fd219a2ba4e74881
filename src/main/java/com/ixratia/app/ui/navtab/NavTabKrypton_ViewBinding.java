/*
 * Looks up the icon, label and badge views of a NavTabKrypton by id and stores them in its fields;
 * unbind releases all three.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabKrypton_ViewBinding implements Unbinder {
    private NavTabKrypton target;

    @UiThread
    public NavTabKrypton_ViewBinding(NavTabKrypton target) {
        // The tab is both target and source, because its layout is inflated directly into it.
        this(target, target);
    }

    @UiThread
    public NavTabKrypton_ViewBinding(NavTabKrypton target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // or the view is not of the given type.
        target.iv_main_tab_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_subscribe,
                "field 'iv_main_tab_subscribe'", ImageView.class);
        target.main_tab_subscribe_text = Utils.findRequiredViewAsType(source, R.id.main_tab_subscribe_text,
                "field 'main_tab_subscribe_text'", TextView.class);
        target.tab_subscribe_red = Utils.findRequiredViewAsType(source, R.id.tab_subscribe_red,
                "field 'tab_subscribe_red'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavTabKrypton target = this.target;
        // The target reference is cleared first, so a second unbind finds null and throws instead
        // of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_main_tab_subscribe = null;
        target.main_tab_subscribe_text = null;
        target.tab_subscribe_red = null;
    }
}
