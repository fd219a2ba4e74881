/*
 * Binds FocusSuggestActivity's layout views into its fields and routes taps on the error layout
 * and the search icon to the activity's onClick. unbind reverses this by nulling every field and
 * removing both click listeners, and it can run only once per binding.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.FocusIndicatorView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FocusSuggestActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FocusSuggestActivity activity;
    /**
     * Kept only so unbind can remove the click listener set on these views.
     */
    private View errorView;
    private View searchView;

    public FocusSuggestActivity_ViewBinding(FocusSuggestActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public FocusSuggestActivity_ViewBinding(FocusSuggestActivity activity, View source) {
        super(activity, source);
        this.activity = activity;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error' and method 'onClick'");
        activity.ll_error = view;
        errorView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick, which runs
        // its own double-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Each required lookup fails at bind time if the layout lacks the id, naming the field in
        // the error.
        activity.rl_empty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
        activity.iv_empty = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
        activity.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", FocusIndicatorView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
        activity.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_theme, "field 'mPtr'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        activity.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FocusSuggestActivity activity = this.activity;
        // A second unbind throws instead of clearing the fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.ll_error = null;
        activity.rl_empty = null;
        activity.iv_empty = null;
        activity.indicator_view = null;
        activity.recyclerView = null;
        activity.error_text = null;
        activity.mPtr = null;
        activity.ivSearch = null;

        errorView.setOnClickListener(null);
        errorView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        // The superclass unbind runs last, after this class has cleared its own references.
        super.unbind();
    }
}
