/*
 * Binds NewsProjectFragment's refresh layout and list from a root view and forwards clicks on the
 * refresh layout to the fragment's onClick. unbind clears both fields and the listener, and throws
 * if it is called a second time.
 */
package com.ixratia.app.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsProjectFragment_ViewBinding<T extends NewsProjectFragment> implements Unbinder {
    protected T target;

    private View swipeRefreshView;

    @UiThread
    public NewsProjectFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The refresh layout is both a field and a click source, so one lookup serves both, and
        // the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout' and method 'onClick'");
        target.swipeRefreshLayout = Utils.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        swipeRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The list is bound as a field only, and no clicks are routed from it here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second unbind fails here instead
        // of reaching the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        // Clearing the listener drops the anonymous class's reference to the fragment.
        swipeRefreshView.setOnClickListener(null);
        swipeRefreshView = null;
        this.target = null;
    }
}
