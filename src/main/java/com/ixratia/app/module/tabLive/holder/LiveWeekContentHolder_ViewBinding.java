/*
 * Connects a LiveWeekContentHolder's annotated fields to the views in its layout, and later
 * disconnects them. The constructor looks up each of the eight ids in source, casts it to the
 * field's type and assigns it to the target. Butter Knife's findRequiredViewAsType fails when a
 * required view is absent, and the text passed with it names the field in that error. unbind sets
 * every field and the stored target to null, so the binding is built once and cleared at most
 * once.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.FakeBoldTextView;

public class LiveWeekContentHolder_ViewBinding implements Unbinder {
    private LiveWeekContentHolder target;

    @UiThread
    public LiveWeekContentHolder_ViewBinding(LiveWeekContentHolder target, View source) {
        this.target = target;

        target.tvWeekHot = Utils.findRequiredViewAsType(source, R.id.tv_week_hot, "field 'tvWeekHot'", FakeBoldTextView.class);
        target.rlWeekHot = Utils.findRequiredViewAsType(source, R.id.rl_week_hot, "field 'rlWeekHot'", RelativeLayout.class);
        target.tvWeekSelected = Utils.findRequiredViewAsType(source, R.id.tv_week_selected, "field 'tvWeekSelected'", FakeBoldTextView.class);
        target.rlWeekSelected = Utils.findRequiredViewAsType(source, R.id.rl_week_selected, "field 'rlWeekSelected'", RelativeLayout.class);
        target.llWeekContent = Utils.findRequiredViewAsType(source, R.id.ll_week_content, "field 'llWeekContent'", LinearLayout.class);
        target.llSingleWeekHot = Utils.findRequiredViewAsType(source, R.id.ll_single_week_hot, "field 'llSingleWeekHot'", LinearLayout.class);
        target.tvSingleWeekHot = Utils.findRequiredViewAsType(source, R.id.tv_single_week_hot, "field 'tvSingleWeekHot'", FakeBoldTextView.class);
        target.tvSingleWeekHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_single_week_hot_title, "field 'tvSingleWeekHotTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveWeekContentHolder target = this.target;
        // Setting target to null right after this check makes a second unbind throw, rather than
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWeekHot = null;
        target.rlWeekHot = null;
        target.tvWeekSelected = null;
        target.rlWeekSelected = null;
        target.llWeekContent = null;
        target.llSingleWeekHot = null;
        target.tvSingleWeekHot = null;
        target.tvSingleWeekHotTitle = null;
    }
}
