/*
 * Assigns TopicViewHolder's title, time and flag label views from the inflated row. unbind clears
 * them.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TopicViewHolder_ViewBinding implements Unbinder {
    private TopicViewHolder target;

    /**
     * Each lookup throws if its id is missing or the view is not a TextView.
     */
    public TopicViewHolder_ViewBinding(TopicViewHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag_flag, "field 'tag'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicViewHolder target = this.target;
        // Repeating unbind throws, because target was cleared to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTimeView = null;
        target.tag = null;
    }
}
