/*
 * Binds the footer holder's text view by id from the source view and nulls it on unbind; the
 * constructor must run before the holder uses the field.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveNoticeFooterHolder_ViewBinding implements Unbinder {
    private LiveNoticeFooterHolder target;

    @UiThread
    public LiveNoticeFooterHolder_ViewBinding(LiveNoticeFooterHolder target, View source) {
        this.target = target;

        target.tv_live_notice_footer = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_footer, "field 'tv_live_notice_footer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeFooterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind throw instead of touching the holder
        // again.
        this.target = null;

        target.tv_live_notice_footer = null;
    }
}
