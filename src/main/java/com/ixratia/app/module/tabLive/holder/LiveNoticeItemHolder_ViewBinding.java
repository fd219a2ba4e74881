/*
 * Binds the item card's cover, time, reserve button, title and footer view by id from the source
 * view, and nulls all five on unbind; the constructor must run before the holder uses them.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveNoticeItemHolder_ViewBinding implements Unbinder {
    private LiveNoticeItemHolder target;

    @UiThread
    public LiveNoticeItemHolder_ViewBinding(LiveNoticeItemHolder target, View source) {
        this.target = target;

        // The string argument names the field in the exception thrown when a lookup fails.
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.tv_live_notice_time = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_time, "field 'tv_live_notice_time'", TextView.class);
        target.tv_notice_subscribe_status = Utils.findRequiredViewAsType(source, R.id.tv_notice_subscribe_status, "field 'tv_notice_subscribe_status'", TextView.class);
        target.tv_live_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_live_notice_title, "field 'tv_live_notice_title'", TextView.class);
        // findRequiredView skips the type check because v_footer_pre_part is a plain View; it
        // still throws when the id is missing.
        target.v_footer_pre_part = Utils.findRequiredView(source, R.id.v_footer_pre_part, "field 'v_footer_pre_part'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeItemHolder target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_live_notice_time = null;
        target.tv_notice_subscribe_status = null;
        target.tv_live_notice_title = null;
        target.v_footer_pre_part = null;
    }
}
