/*
 * Butter Knife binding that fills the fragment's refresh frame and recycler from an inflated view;
 * both are required, so the lookup throws if either is missing. unbind clears both fields and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.ixratia.app.base.list.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseListFragment_ViewBinding implements Unbinder {

    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target,View view) {
        this.target = target;
        target.mPtr = Utils.findRequiredViewAsType(view, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPtr = null;
        target.mRecyclerView = null;
    }
}
