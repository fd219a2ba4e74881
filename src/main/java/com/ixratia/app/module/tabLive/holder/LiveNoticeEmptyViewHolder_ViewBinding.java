/*
 * Binds the empty-state holder's single text view by id from the source view and clears it on
 * unbind.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveNoticeEmptyViewHolder_ViewBinding implements Unbinder {
    private LiveNoticeEmptyViewHolder target;

    @UiThread
    public LiveNoticeEmptyViewHolder_ViewBinding(LiveNoticeEmptyViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view there is not a TextView.
        target.tvClickToViewLive = Utils.findRequiredViewAsType(source, R.id.tv_click_to_view_live, "field 'tvClickToViewLive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeEmptyViewHolder target = this.target;
        // A second unbind finds the target already nulled and throws, so each binding may be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClickToViewLive = null;
    }
}
