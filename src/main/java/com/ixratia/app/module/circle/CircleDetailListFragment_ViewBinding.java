/*
 * Binds the list fragment's RecyclerView and LoadFrameLayout from a root view the caller passes
 * in, and nulls both on unbind. Only the two-argument constructor exists, so the fragment's
 * inflated view must be supplied. Unbinding twice throws IllegalStateException.
 */
package com.ixratia.app.module.circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;

public class CircleDetailListFragment_ViewBinding implements Unbinder {
    private CircleDetailListFragment target;

    public CircleDetailListFragment_ViewBinding(CircleDetailListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.loadFrameLayout = Utils.findRequiredViewAsType(source, R.id.loadFrameLayout, "field 'loadFrameLayout'", LoadFrameLayout.class);
    }

    @Override
    public void unbind() {
        CircleDetailListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the check.
        this.target = null;

        target.recyclerView = null;
        target.loadFrameLayout = null;
    }
}
