/*
 * Butter Knife binding that fills LiveProcessExpandHolder's layout and icon fields from the
 * inflated view and clears them on unbind. unbind nulls its target first, so a second call throws
 * IllegalStateException instead of clearing the fields twice.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveProcessExpandHolder_ViewBinding implements Unbinder {
    private LiveProcessExpandHolder target;

    public LiveProcessExpandHolder_ViewBinding(LiveProcessExpandHolder target, View source) {
        this.target = target;

        target.mExpandLayout = Utils.findRequiredViewAsType(source, R.id.live_process_expand_layout, "field 'mExpandLayout'", LinearLayout.class);
        // This throws at construction if the layout lacks this id or the view is not an ImageView.
        target.mExpandIv = Utils.findRequiredViewAsType(source, R.id.live_process_expand_iv, "field 'mExpandIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveProcessExpandHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mExpandLayout = null;
        target.mExpandIv = null;
    }
}
