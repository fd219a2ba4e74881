/*
 * Binds the header and the list container of LiveDryActivity on top of the fields its base class
 * binds, and clears them again on unbind.
 */
package com.ixratia.app.module.tabLive.livedry;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;

public class LiveDryActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
    private LiveDryActivity target;

    public LiveDryActivity_ViewBinding(LiveDryActivity target) {
        // With no view given, lookups search the window's decor view, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public LiveDryActivity_ViewBinding(LiveDryActivity target, View source) {
        // The base class binds its own fields first, so they are ready before these two are set.
        super(target, source);
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", LiveDryHeader.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LiveDryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind throw here rather than clear the fields
        // twice.
        this.target = null;

        target.appBarLayout = null;
        target.flContainer = null;

        // The base fields are released only after this class's fields.
        super.unbind();
    }
}
