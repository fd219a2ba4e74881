/*
 * Butter Knife binding for the combined search results fragment. The base list binding runs first,
 * then the pull-to-refresh frame and the recycler view are looked up in the root view and stored
 * in the fragment's fields. unbind clears them again.
 */
package com.ixratia.app.module.tabHome.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment_ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SearchResultAllFragment_ViewBinding extends BaseLazyListFragment_ViewBinding {
    private SearchResultAllFragment target;

    public SearchResultAllFragment_ViewBinding(SearchResultAllFragment searchResultAllFragment, View view) {
        super(searchResultAllFragment, view);
        this.target = searchResultAllFragment;
        // A missing id or a view of another class makes this lookup throw, so the layout must
        // contain both views.
        searchResultAllFragment.mPtr = Utils.findRequiredViewAsType(view, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
        searchResultAllFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchResultAllFragment searchResultAllFragment = this.target;
        // target is nulled on the first call, so a second unbind throws here. The superclass
        // unbind runs only after this class has cleared its own fields.
        if (searchResultAllFragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        searchResultAllFragment.mPtr = null;
        searchResultAllFragment.mRecyclerView = null;
        super.unbind();
    }
}
