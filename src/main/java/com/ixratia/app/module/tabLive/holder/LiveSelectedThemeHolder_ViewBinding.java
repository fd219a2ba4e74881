/*
 * Connects LiveSelectedThemeHolder's two annotated fields to its layout, each found by id and cast
 * to its declared type, and clears them once on unbind, throwing on a second call.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class LiveSelectedThemeHolder_ViewBinding implements Unbinder {
    private LiveSelectedThemeHolder target;

    @UiThread
    public LiveSelectedThemeHolder_ViewBinding(LiveSelectedThemeHolder target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", ItemRecyclerView.class);
        target.rlSelectedTheme = Utils.findRequiredViewAsType(source, R.id.rl_selected_theme, "field 'rlSelectedTheme'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSelectedThemeHolder target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's recycleView is null, so its listeners and exposureWithoutScroll
        // no longer have a list to work with.
        target.recycleView = null;
        target.rlSelectedTheme = null;
    }
}
