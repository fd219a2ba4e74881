/*
 * Copies the icon, the label and a further text view of a NabTabMe from its inflated hierarchy
 * into its fields, and nulls them on unbind. A binding holds its target only until the first
 * unbind, and a repeated unbind is rejected. The fields cleared in unbind mirror, one for one,
 * those assigned in the constructor.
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

public class NabTabMe_ViewBinding<T extends NabTabMe> implements Unbinder {
    protected T target;

    @UiThread
    public NabTabMe_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, citing the quoted field name, when source lacks the id or the view
        // has a different type.
        target.iv_main_tab_me = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_me, "field 'iv_main_tab_me'", ImageView.class);
        target.main_tab_me_text = Utils.findRequiredViewAsType(source, R.id.main_tab_me_text, "field 'main_tab_me_text'", TextView.class);
        target.tab_message_red = Utils.findRequiredViewAsType(source, R.id.tab_message_red, "field 'tab_message_red'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Rejects a repeated unbind, since the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.iv_main_tab_me = null;
        target.main_tab_me_text = null;
        // Clears the third field to match the three assignments made in the constructor.
        target.tab_message_red = null;

        // Releasing the target last makes this binding usable for only one unbind.
        this.target = null;
    }
}
