/*
 * Binds the activity's app_bar_layout field to its view and clears it again, on top of the base
 * class bindings.
 */
package com.ixratia.app.ui.live.column;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.ixratia.app.module.common.view.sh.LiveColumnHeader;

public class LiveColumnActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
    private LiveColumnActivity target;

    public LiveColumnActivity_ViewBinding(LiveColumnActivity target) {
        // Without an explicit root view, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LiveColumnActivity_ViewBinding(LiveColumnActivity target, View source) {
        super(target, source);
        this.target = target;
        // Required lookup: it fails if R.id.app_bar_layout is missing or is not a
        // LiveColumnHeader.
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", LiveColumnHeader.class);
    }

    @Override
    public void unbind() {
        LiveColumnActivity target = this.target;
        // A second unbind throws because the first one nulled target. This class clears its own
        // field before the base class clears its fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.app_bar_layout = null;
        super.unbind();
    }
}
