/*
 * Connects FocusUserActivity's annotated fields to views in a layout tree and routes taps on the
 * error view and the search icon to its onClick. The constructor looks up each id in the source
 * view and assigns it to the target's field, failing when a view is absent. unbind clears those
 * fields and listeners and can run only once.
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
import com.ixratia.app.ui.widget.FocusAuthorIndicatorView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FocusUserActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FocusUserActivity target;

    /**
     * Kept separately from the target's fields so unbind can still remove the listeners after it
     * has nulled those fields.
     */
    private View errorView;
    private View searchView;

    public FocusUserActivity_ViewBinding(FocusUserActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public FocusUserActivity_ViewBinding(final FocusUserActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_error, "field 'll_error' and method 'onClick'");
        target.ll_error = view;
        errorView = view;
        // The debouncing listener drops a rapid second click before it reaches onClick, on top of
        // the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_empty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
        target.iv_empty = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
        target.indicator_view = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicator_view'", FocusAuthorIndicatorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.error_text = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'error_text'", TextView.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_theme, "field 'mPtr'", PtrClassicFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        // castView checks that the view found is an ImageView and fails with the field name
        // otherwise.
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FocusUserActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws rather than clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_error = null;
        target.rl_empty = null;
        target.iv_empty = null;
        target.indicator_view = null;
        target.recyclerView = null;
        target.error_text = null;
        target.mPtr = null;
        target.ivSearch = null;

        errorView.setOnClickListener(null);
        errorView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        // The base bindings are released last, the reverse of the constructor, where super ran
        // first.
        super.unbind();
    }
}
