/*
 * Assigns the title, time and flag label views of TopicListTopicHolder from the inflated row.
 * unbind nulls those fields.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TopicListTopicHolder_ViewBinding implements Unbinder {
    private TopicListTopicHolder target;

    /**
     * Each lookup throws if its id is absent or the view is not a TextView.
     */
    public TopicListTopicHolder_ViewBinding(TopicListTopicHolder target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);

        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag_flag, "field 'tag'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicListTopicHolder target = this.target;
        // Calling unbind twice throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTimeView = null;
        target.tag = null;
    }
}
