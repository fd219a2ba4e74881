/*
 * Looks up the title holder's three views under source and stores them in its fields. It fails
 * with the field's description if any view is missing or of the wrong type. Unbind nulls the
 * fields once, and a second call throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundModuleNameHolder_ViewBinding implements Unbinder {
    private FoundModuleNameHolder target;

    @UiThread
    public FoundModuleNameHolder_ViewBinding(FoundModuleNameHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundModuleNameHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the check above.
        this.target = null;

        target.tv_title = null;
        target.tv_more = null;
        target.rlMore = null;
    }
}
