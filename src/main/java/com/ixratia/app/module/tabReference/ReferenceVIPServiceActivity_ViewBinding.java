/*
 * Fills the activity's view fields from its layout and routes clicks on the contact text and back
 * button to the activity's onClick. The constructor looks up each view by id, and the required
 * lookups throw if a view is missing or has the wrong type. unbind clears the fields and detaches
 * both listeners so that the activity keeps no references to old views. It must run only once,
 * since it nulls its target.
 */
package com.ixratia.app.module.tabReference;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.ui.widget.WrapContentGridView;

public class ReferenceVIPServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReferenceVIPServiceActivity target;
    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View wxView;
    private View backView;

    @UiThread
    public ReferenceVIPServiceActivity_ViewBinding(final ReferenceVIPServiceActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", ImageView.class);
        target.mGreetingView = Utils.findRequiredViewAsType(source, R.id.greeting, "field 'mGreetingView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
        // A single lookup serves both the field and the click method, and the view is cast to
        // TextView afterwards.
        View view = Utils.findRequiredView(source, R.id.wx, "field 'mWXView' and method 'onClick'");
        target.mWXView = Utils.castView(view, R.id.wx, "field 'mWXView'", TextView.class);
        wxView = view;
        // The debouncing listener drops repeat clicks that arrive before the first one is handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", ScrollView.class);
        target.mPushTitleView = Utils.findRequiredViewAsType(source, R.id.push_title, "field 'mPushTitleView'", TextView.class);
        target.mPushSummaryView = Utils.findRequiredViewAsType(source, R.id.push_summary, "field 'mPushSummaryView'", TextView.class);
        target.bpTitle = Utils.findRequiredViewAsType(source, R.id.bp_title, "field 'bpTitle'", TextView.class);
        target.bpTips = Utils.findRequiredViewAsType(source, R.id.bp_tips, "field 'bpTips'", TextView.class);
        target.mPushContainerView = Utils.findRequiredViewAsType(source, R.id.push_container, "field 'mPushContainerView'", WrapContentGridView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingView'", LoadFrameLayout.class);
        // The back view has no field; only its listener is needed.
        view = Utils.findRequiredView(source, R.id.c_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
    /**
     * The target is read into a local before the field is cleared, so its views can still be
     * nulled after super.unbind.
     */
    @Override
    public void unbind() {
        ReferenceVIPServiceActivity target = this.target;
        this.target = null;
        super.unbind();
        target.mCoverView = null;
        target.mGreetingView = null;
        target.mSummaryView = null;
        target.mWXView = null;
        target.mContentView = null;
        target.mPushTitleView = null;
        target.mPushSummaryView = null;
        target.bpTitle = null;
        target.bpTips = null;
        target.mPushContainerView = null;
        target.mLoadingView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
