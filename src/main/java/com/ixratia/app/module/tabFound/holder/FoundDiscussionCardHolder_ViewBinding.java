/*
 * Connects a FoundDiscussionCardHolder's annotated fields to the views under a source view and
 * detaches them again. The constructor finds each id, checks its type and assigns it to the
 * target. unbind clears the same eight fields and then the target, so it can succeed only once.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.CommentTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;

public class FoundDiscussionCardHolder_ViewBinding<T extends FoundDiscussionCardHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public FoundDiscussionCardHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type. A layout lacking any of these ids therefore fails during binding.
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        // The views at these ids must be a CommentTextView and a SharpCornerViewGroup, or
        // subclasses of them, for the type checks to pass.
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.iv_found_comment = Utils.findRequiredViewAsType(source, R.id.iv_found_comment, "field 'iv_found_comment'", ImageView.class);
        target.tv_topic_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_comment_num, "field 'tv_topic_comment_num'", TextView.class);
        target.sharpCorner = Utils.findRequiredViewAsType(source, R.id.sharpCorner, "field 'sharpCorner'", SharpCornerViewGroup.class);
        target.iv_topic_input_comment = Utils.findRequiredViewAsType(source, R.id.iv_topic_input_comment, "field 'iv_topic_input_comment'", ImageView.class);
        target.rl_found_item = Utils.findRequiredViewAsType(source, R.id.rl_found_item, "field 'rl_found_item'", RelativeLayout.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after it has cleared the target throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_topic_title = null;
        target.tv_topic_content = null;
        target.iv_found_comment = null;
        target.tv_topic_comment_num = null;
        target.sharpCorner = null;
        target.iv_topic_input_comment = null;
        target.rl_found_item = null;
        target.ll_comment = null;

        // Cleared last so the null check above catches repeated calls.
        this.target = null;
    }
}
