/*
 * Finds the word TextView, ad TextView and row layout of a SearchHotWordHolder by id and assigns
 * them, and nulls them on unbind. A missing id or a wrong view type makes the lookup throw.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchHotWordHolder_ViewBinding implements Unbinder {
    private SearchHotWordHolder target;

    /**
     * All three views are assigned here, before the holder's first bind.
     */
    public SearchHotWordHolder_ViewBinding(SearchHotWordHolder target, View source) {
        this.target = target;

        target.tvHotWord = Utils.findRequiredViewAsType(source, R.id.tv_hot_word, "field 'tvHotWord'", TextView.class);
        target.itemHot = Utils.findRequiredViewAsType(source, R.id.item_hot, "field 'itemHot'", LinearLayout.class);
        target.tv_hot_word_ad = Utils.findRequiredViewAsType(source, R.id.tv_hot_word_ad, "field 'tv_hot_word_ad'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchHotWordHolder target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvHotWord = null;
        target.itemHot = null;
        target.tv_hot_word_ad = null;
    }
}
