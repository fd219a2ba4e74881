/*
 * Connects a NavTabDiscover's icon and label fields to the views with matching ids inside a source
 * view, and clears them again on unbind.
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

public class NavTabDiscover_ViewBinding implements Unbinder {
    private NavTabDiscover target;

    @UiThread
    public NavTabDiscover_ViewBinding(NavTabDiscover target) {
        // Uses the tab itself as the view to search, since its layout is inflated directly into
        // it.
        this(target, target);
    }

    @UiThread
    public NavTabDiscover_ViewBinding(NavTabDiscover target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.iv_main_tab_found = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_found,
                "field 'iv_main_tab_found'", ImageView.class);
        target.main_tab_found_text = Utils.findRequiredViewAsType(source, R.id.main_tab_found_text,
                "field 'main_tab_found_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavTabDiscover target = this.target;
        // Each binding can be unbound only once; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_main_tab_found = null;
        target.main_tab_found_text = null;
    }
}
