/*
 * Binds the title and time TextViews of a NewsFlashViewHolder and later clears them. unbind nulls
 * the target first, so a repeat call throws IllegalStateException.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NewsFlashViewHolder_ViewBinding implements Unbinder {
    private NewsFlashViewHolder target;

    public NewsFlashViewHolder_ViewBinding(NewsFlashViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        // The lookup throws if the layout lacks the time id or that view is not a TextView.
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsFlashViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTimeView = null;
    }
}
