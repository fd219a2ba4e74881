/*
 * Finds the six views of a live-notice card by id in the source view and assigns them to a
 * LiveNoticeCurrentHolder's fields, then nulls all six in unbind. Each lookup requires the view to
 * exist and match the named class, so a layout that drops or retypes one of these ids fails while
 * the holder is built rather than later in bind. The description strings name the affected field
 * in such a failure.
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
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveNoticeCurrentHolder_ViewBinding implements Unbinder {
    private LiveNoticeCurrentHolder target;

    @UiThread
    public LiveNoticeCurrentHolder_ViewBinding(LiveNoticeCurrentHolder target, View source) {
        this.target = target;
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        // The image and title lookups check against the app's own RatioByWidthImageView and
        // FakeBoldTextView classes, so the layout must use those types or subclasses of them.
        target.rvLiveNotice = Utils.findRequiredViewAsType(source, R.id.rv_live_notice, "field 'rvLiveNotice'", RatioByWidthImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", FakeBoldTextView.class);
        target.tvNoticeAllTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_all_time, "field 'tvNoticeAllTime'", TextView.class);
        target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
        target.tvNoticeStatus = Utils.findRequiredViewAsType(source, R.id.tv_notice_status, "field 'tvNoticeStatus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveNoticeCurrentHolder target = this.target;
        // The holder is read into a local first, so its fields can still be cleared after
        // this.target is reset; a second unbind finds null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.llTime = null;
        target.rvLiveNotice = null;
        target.tvNoticeTitle = null;
        target.tvNoticeAllTime = null;
        target.tvNoticeTime = null;
        target.tvNoticeStatus = null;
    }
}
