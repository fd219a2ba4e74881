/*
 * Butter Knife binding that fills the fragment's two view fields from an inflated view: the
 * refresh frame as optional, so it may stay null, and the recycler as required. unbind clears both
 * fields and may run only once; a second call throws IllegalStateException.
 */
package com.ixratia.app.base.list.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BaseLazyListFragment_ViewBinding implements Unbinder {

    private BaseLazyListFragment target;

    public BaseLazyListFragment_ViewBinding(BaseLazyListFragment target,View view) {
        this.target = target;
        target.mPtr = Utils.findOptionalViewAsType(view, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseLazyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPtr = null;
        target.mRecyclerView = null;
    }
}
