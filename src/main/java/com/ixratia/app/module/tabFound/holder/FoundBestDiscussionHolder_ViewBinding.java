/*
 * Wires the discussion holder's views to its fields and clears them again. The constructor looks
 * up each id under source and stores the view in the matching field. If a required view is absent
 * or of the wrong type, it raises an error that names the field. Unbind nulls every field and can
 * run only once per binding.
 */
package com.ixratia.app.module.tabFound.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.ExtendSkinImageView;

public class FoundBestDiscussionHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as already released.
     */
    private FoundBestDiscussionHolder target;

    @UiThread
    public FoundBestDiscussionHolder_ViewBinding(FoundBestDiscussionHolder target, View source) {
        this.target = target;

        // The quoted text is only the field's description, used in the error raised when the view
        // is missing or has another type.
        target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
        target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
        target.tv_join_num_1 = Utils.findRequiredViewAsType(source, R.id.tv_join_num_1, "field 'tv_join_num_1'", TextView.class);
        target.tv_join_num_2 = Utils.findRequiredViewAsType(source, R.id.tv_join_num_2, "field 'tv_join_num_2'", TextView.class);
        target.iv_discussion_tag_1 = Utils.findRequiredViewAsType(source, R.id.iv_discussion_tag_1, "field 'iv_discussion_tag_1'", ExtendSkinImageView.class);
        target.iv_discussion_tag_2 = Utils.findRequiredViewAsType(source, R.id.iv_discussion_tag_2, "field 'iv_discussion_tag_2'", ExtendSkinImageView.class);
        target.rl_discussion_1 = Utils.findRequiredView(source, R.id.rl_discussion_1, "field 'rl_discussion_1'");
        target.rl_discussion_2 = Utils.findRequiredView(source, R.id.rl_discussion_2, "field 'rl_discussion_2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FoundBestDiscussionHolder target = this.target;
        // A second unbind call fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title_1 = null;
        target.tv_title_2 = null;
        target.tv_join_num_1 = null;
        target.tv_join_num_2 = null;
        target.iv_discussion_tag_1 = null;
        target.iv_discussion_tag_2 = null;
        target.rl_discussion_1 = null;
        target.rl_discussion_2 = null;
    }
}
