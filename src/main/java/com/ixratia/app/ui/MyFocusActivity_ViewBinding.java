/*
 * Binds views from the activity's layout into MyFocusActivity's fields and routes clicks on three
 * of them to the target's onClick. The constructor looks up each view by id and wires debounced
 * listeners. It keeps the clickable views in its own fields so unbind can later detach their
 * listeners and clear the target's view fields.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MyFocusActivity_ViewBinding<T extends MyFocusActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View focusManagerView;
    private View backView;
    private View addView;

    @UiThread
    public MyFocusActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // findRequiredView throws IllegalStateException, naming this description, when the id is
        // absent; castView throws the same when the view is not a TextView.
        target.focusManager = Utils.castView(view = Utils.findRequiredView(source, R.id.focus_manager,
                "field 'focusManager' and method 'onClick'"), R.id.focus_manager, "field 'focusManager'",
                TextView.class);
        focusManagerView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.noTagsRl = Utils.findRequiredViewAsType(source, R.id.no_tags_rl, "field 'noTagsRl'",
                RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.focus_recycler, "field " +
                "'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.focus_refresh_layout,
                "field " + "'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.focus_pb_ll = Utils.findRequiredViewAsType(source, R.id.focus_pb_ll, "field 'focus_pb_ll'",
                LinearLayout.class);
        // The back and add views are wired for clicks only and are not stored on the target;
        // onClick receives the view itself and can tell the three sources apart by it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_focus_add, "method 'onClick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFocusActivity local;
        // The target is captured before super.unbind so the nulling below does not depend on what
        // the base class does with it.
        local = (MyFocusActivity) this.target;
        super.unbind();
        local.focusManager = null;
        local.noTagsRl = null;
        local.recyclerView = null;
        local.swipeRefreshLayout = null;
        local.focus_pb_ll = null;
        // unbind must run once: a second call finds focusManagerView already null and throws
        // NullPointerException.
        focusManagerView.setOnClickListener(null);
        focusManagerView = null;
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
