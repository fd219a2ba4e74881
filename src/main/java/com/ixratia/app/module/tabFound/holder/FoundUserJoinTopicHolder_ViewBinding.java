/*
 * Wires a FoundUserJoinTopicHolder to its layout: it finds the title, the description and the
 * clickable row in the source view by id and stores them in the holder's fields, and unbind sets
 * those fields back to null. The constructor is annotated for the UI thread, and each instance can
 * unbind only once.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CommentTextView;

public class FoundUserJoinTopicHolder_ViewBinding<T extends FoundUserJoinTopicHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundUserJoinTopicHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id, so the holder's layout must contain all three
        // views.
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.rl_found_user_join = Utils.findRequiredViewAsType(source, R.id.rl_found_user_join, "field 'rl_found_user_join'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_topic_title = null;
        target.tv_topic_content = null;
        target.rl_found_user_join = null;

        this.target = null;
    }
}
