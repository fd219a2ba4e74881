/*
 * Finds NavTabFound's icon image and title text by id and assigns them to iv_main_tab_found and
 * tabText; unbind sets both to null. The one-argument constructor uses the tab itself as the
 * source view. Calling unbind twice throws IllegalStateException, because the first call clears
 * the target.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabFound_ViewBinding implements Unbinder {
    private NavTabFound target;

    public NavTabFound_ViewBinding(NavTabFound target) {
        this(target, target);
    }

    public NavTabFound_ViewBinding(NavTabFound target, View source) {
        this.target = target;
        target.iv_main_tab_found = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_found, "field 'iv_main_tab_found'", ImageView.class);
        // The title field is named tabText but is bound from R.id.main_tab_found_text, so a layout
        // change must keep that id.
        target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_found_text, "field 'tabText'", TextView.class);
    }

    @Override
    public void unbind() {
        NavTabFound target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_main_tab_found = null;
        target.tabText = null;
    }
}
