/*
 * Connects MyCollectionActivity's three login-tip views and its click method to the inflated
 * layout, and clears them again on unbind. Each lookup uses a required find, so a layout missing
 * one of these ids fails during binding instead of leaving a null field. The back view and the
 * search view both forward to activity.click through debouncing listeners.
 */
package com.ixratia.app.module.collect.mycollect;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MyCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MyCollectionActivity activity;
    private View backView;
    private View searchView;

    /**
     * The single-argument form binds against the window's decor view, so the whole activity
     * hierarchy is searched.
     */
    public MyCollectionActivity_ViewBinding(MyCollectionActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyCollectionActivity_ViewBinding(final MyCollectionActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        activity.tvLoginTip = Utils.findRequiredViewAsType(view, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
        activity.tvFastLogin = Utils.findRequiredViewAsType(view, R.id.tv_fast_login, "field 'tvFastLogin'", TextView.class);
        activity.ctLoginTip = Utils.findRequiredViewAsType(view, R.id.ct_login_tip, "field 'ctLoginTip'", ConstraintLayout.class);

        backView = Utils.findRequiredView(view, R.id.c_back, "method 'click'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
        searchView = Utils.findRequiredView(view, R.id.iv_search, "method 'click'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.click(v);
            }
        });
    }

    /**
     * A second unbind throws because activity is already null; listeners are removed before the
     * views are dropped, and the base bindings are released last.
     */
    @Override
    public void unbind() {
        MyCollectionActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.tvLoginTip = null;
        target.tvFastLogin = null;
        target.ctLoginTip = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        super.unbind();
    }
}
