/*
 * Finds the title and time TextViews of a SearchFlashViewHolder by id and assigns them, and nulls
 * them on unbind. The lookup throws if either id is missing or has the wrong type.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SearchFlashViewHolder_ViewBinding implements Unbinder {
    private SearchFlashViewHolder target;

    /**
     * Fields are set here, before the holder's first bind.
     */
    public SearchFlashViewHolder_ViewBinding(SearchFlashViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchFlashViewHolder target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleView = null;
        target.mTimeView = null;
    }
}
