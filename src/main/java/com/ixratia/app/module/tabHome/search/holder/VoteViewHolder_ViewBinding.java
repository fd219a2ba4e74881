/*
 * Assigns VoteViewHolder's title and summary text views from the inflated row. unbind clears both
 * fields.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VoteViewHolder_ViewBinding implements Unbinder {
    private VoteViewHolder target;

    /**
     * Each lookup throws if its id is missing or the view is not a TextView.
     */
    public VoteViewHolder_ViewBinding(VoteViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
    }

    @Override
    public void unbind() {
        VoteViewHolder target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mSummaryView = null;
    }
}
