/*
 * Binds the title and summary TextViews of a DiscussionViewHolder and later clears them. unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DiscussionViewHolder_ViewBinding implements Unbinder {
    private DiscussionViewHolder target;

    public DiscussionViewHolder_ViewBinding(DiscussionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the layout or its view is not a TextView.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscussionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mSummaryView = null;
    }
}
