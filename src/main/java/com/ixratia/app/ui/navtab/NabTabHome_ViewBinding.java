/*
 * Copies a NabTabHome's icon and label views from its inflated layout into its fields and clears
 * them on unbind. The binding holds the target only until the first unbind.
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

public class NabTabHome_ViewBinding<T extends NabTabHome> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabHome_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is absent from source or the view is not the
        // expected type.
        target.iv_main_tab_home = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_home, "field 'iv_main_tab_home'", ImageView.class);
        target.main_tab_home_text = Utils.findRequiredViewAsType(source, R.id.main_tab_home_text, "field 'main_tab_home_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_main_tab_home = null;
        target.main_tab_home_text = null;

        // Clearing the reference last makes this binding single-use.
        this.target = null;
    }
}
