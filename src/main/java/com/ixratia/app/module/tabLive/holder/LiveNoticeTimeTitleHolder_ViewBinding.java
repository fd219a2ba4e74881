/*
 * Binds the date header's two text views and its container by id from the source view, and nulls
 * all three on unbind. tvTime1 must be a FakeBoldTextView in the layout or the lookup throws.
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
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveNoticeTimeTitleHolder_ViewBinding implements Unbinder {
    private LiveNoticeTimeTitleHolder target;

    @UiThread
    public LiveNoticeTimeTitleHolder_ViewBinding(LiveNoticeTimeTitleHolder target, View source) {
        this.target = target;

        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", FakeBoldTextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoticeTimeTitleHolder target = this.target;
        // Reading the target into a local and nulling the field first makes a second unbind throw
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime1 = null;
        target.tvTime2 = null;
        target.llTime = null;
    }
}
