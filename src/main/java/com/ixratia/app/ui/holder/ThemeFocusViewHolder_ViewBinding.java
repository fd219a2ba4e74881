/*
 * Looks up ThemeFocusViewHolder's four bound views in the card layout, assigns them to its fields
 * and sets them to null again on unbind. The holder's constructor uses themeAttention and
 * themeIcon, so these assignments must already have run when it reaches those lines.
 */
package com.ixratia.app.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeFocusViewHolder_ViewBinding<T extends ThemeFocusViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ThemeFocusViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so a layout
        // without one of these ids fails when the holder is built.
        target.themeIcon = Utils.findRequiredViewAsType(source, R.id.theme_icon, "field 'themeIcon'", ImageView.class);
        target.themeAttention = Utils.findRequiredViewAsType(source, R.id.theme_item_attention, "field 'themeAttention'", ImageView
                        .class);
        target.themeName = Utils.findRequiredViewAsType(source, R.id.theme_name, "field 'themeName'", TextView.class);
        target.themeInfo = Utils.findRequiredViewAsType(source, R.id.theme_info, "field 'themeInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.themeIcon = null;
        target.themeAttention = null;
        target.themeName = null;
        target.themeInfo = null;

        this.target = null;
    }
}
