/*
 * Finds the single search_empty TextView of a SearchEmptyViewHolder by id and assigns it, and
 * nulls it on unbind. A missing id or a wrong type makes the lookup throw.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchEmptyViewHolder_ViewBinding implements Unbinder {
    private SearchEmptyViewHolder target;

    public SearchEmptyViewHolder_ViewBinding(SearchEmptyViewHolder target, View source) {
        this.target = target;

        target.search_empty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'search_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchEmptyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw rather than run twice.
        this.target = null;
        target.search_empty = null;
    }
}
