/*
 * Finds the title, TagLayout and delete views of a SearchHistoryHolder by id and assigns them, and
 * nulls them on unbind. Each lookup throws with the field's name if the id is missing or the type
 * differs.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagLayout;

public class SearchHistoryHolder_ViewBinding implements Unbinder {
    private SearchHistoryHolder target;

    /**
     * All three fields are set before the holder's first bind.
     */
    public SearchHistoryHolder_ViewBinding(SearchHistoryHolder target, View source) {
        this.target = target;

        target.tv_hot_search_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_title, "field 'tv_hot_search_title'", TextView.class);
        target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.hot, "field 'mHistoryView'", TagLayout.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind fail with IllegalStateException.
        this.target = null;
        target.tv_hot_search_title = null;
        target.mHistoryView = null;
        target.delete = null;
    }
}
