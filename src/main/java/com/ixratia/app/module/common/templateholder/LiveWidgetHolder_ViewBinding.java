/*
 * Binds the top-mark text view and the widget list of a LiveWidgetHolder from its layout by id,
 * and clears both on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class LiveWidgetHolder_ViewBinding implements Unbinder {
    private LiveWidgetHolder target;

    @UiThread
    public LiveWidgetHolder_ViewBinding(LiveWidgetHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the view is missing or of
        // another class.
        target.tv_top_mark = Utils.findRequiredViewAsType(source, R.id.tv_top_mark, "field 'tv_top_mark'", TextView.class);
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", ItemRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the first unbind succeeds, because target is cleared before the fields.
        LiveWidgetHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_top_mark = null;
        target.recycle_view = null;
    }
}
