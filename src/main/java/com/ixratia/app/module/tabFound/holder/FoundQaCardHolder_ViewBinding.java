/*
 * Finds the twelve Q&A card views by id in the card's layout and assigns them to the holder's
 * fields, then nulls every one of them on unbind. All lookups happen in the constructor, so the
 * holder's bind can use every field right away. Unbind must come after construction and can run
 * only once, because it clears the stored target at the end and a second call is rejected.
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
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;

public class FoundQaCardHolder_ViewBinding<T extends FoundQaCardHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FoundQaCardHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view's class does not match. The
        // message names the quoted field, which points to the layout that lacks it.
        target.iv_qa_avatar = Utils.findRequiredViewAsType(source, R.id.iv_qa_avatar, "field 'iv_qa_avatar'", ImageView.class);
        target.tv_qa_name = Utils.findRequiredViewAsType(source, R.id.tv_qa_name, "field 'tv_qa_name'", FakeBoldTextView.class);
        target.tv_qa_summary = Utils.findRequiredViewAsType(source, R.id.tv_qa_summary, "field 'tv_qa_summary'", TextView.class);
        target.tv_qa_title = Utils.findRequiredViewAsType(source, R.id.tv_qa_title, "field 'tv_qa_title'", TextView.class);
        target.tv_topic_content = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tv_topic_content'", CommentTextView.class);
        target.iv_found_comment = Utils.findRequiredViewAsType(source, R.id.iv_found_comment, "field 'iv_found_comment'", ImageView.class);
        target.tv_qa_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_qa_comment_num, "field 'tv_qa_comment_num'", TextView.class);
        // The comment block container is looked up as SharpCornerViewGroup. Changing its type in
        // the layout without changing this class makes the lookup throw.
        target.sharpCorner = Utils.findRequiredViewAsType(source, R.id.sharpCorner, "field 'sharpCorner'", SharpCornerViewGroup.class);
        target.iv_topic_input_comment = Utils.findRequiredViewAsType(source, R.id.iv_topic_input_comment, "field 'iv_topic_input_comment'", ImageView.class);
        target.rl_found_item = Utils.findRequiredViewAsType(source, R.id.rl_found_item, "field 'rl_found_item'", RelativeLayout.class);
        target.found_content = Utils.findRequiredViewAsType(source, R.id.found_content, "field 'found_content'", RelativeLayout.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_qa_avatar = null;
        target.tv_qa_name = null;
        target.tv_qa_summary = null;
        target.tv_qa_title = null;
        target.tv_topic_content = null;
        target.iv_found_comment = null;
        target.tv_qa_comment_num = null;
        target.sharpCorner = null;
        target.iv_topic_input_comment = null;
        target.rl_found_item = null;
        target.found_content = null;
        target.ll_comment = null;

        // Clearing the reference lets the holder be collected and arms the guard above for any
        // later call.
        this.target = null;
    }
}
