/*
 * Copies the icon and label views of a NabTabDiscover from its inflated hierarchy into its fields
 * and releases them on unbind. Each binding holds its target only until the first unbind.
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

public class NabTabDiscover_ViewBinding<T extends NabTabDiscover> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabDiscover_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the id is missing or the
        // view has the wrong type.
        target.iv_main_tab_found = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_found, "field 'iv_main_tab_found'", ImageView.class);
        target.main_tab_found_text = Utils.findRequiredViewAsType(source, R.id.main_tab_found_text, "field 'main_tab_found_text'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_main_tab_found = null;
        target.main_tab_found_text = null;

        // Nulling the reference ends this binding, so it cannot be released again.
        this.target = null;
    }
}
