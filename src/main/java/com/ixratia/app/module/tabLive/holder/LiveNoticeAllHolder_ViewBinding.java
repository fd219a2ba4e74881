/*
 * Fills a LiveNoticeAllHolder's six view fields by looking each one up by resource id in the given
 * source view, and nulls them again on unbind. The constructor has to run before the holder
 * touches those fields. unbind works only once: it drops its target reference, so a second call
 * throws.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class LiveNoticeAllHolder_ViewBinding implements Unbinder {
    /**
     * Held only between construction and the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private LiveNoticeAllHolder target;

    @UiThread
    public LiveNoticeAllHolder_ViewBinding(LiveNoticeAllHolder target, View source) {
        this.target = target;

        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        // rvLiveNotice is bound as a RatioByWidthImageView, so the layout's view with this id must
        // be of that type or the lookup throws.
        target.rvLiveNotice = Utils.findRequiredViewAsType(source, R.id.rv_live_notice, "field 'rvLiveNotice'", RatioByWidthImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeAllTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_all_time, "field 'tvNoticeAllTime'", TextView.class);
        target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
        target.tvNoticeStatus = Utils.findRequiredViewAsType(source, R.id.tv_notice_status, "field 'tvNoticeStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeAllHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTime = null;
        target.rvLiveNotice = null;
        target.tvNoticeTitle = null;
        target.tvNoticeAllTime = null;
        target.tvNoticeTime = null;
        target.tvNoticeStatus = null;
    }
}
