/*
 * Looks up the eleven child views of a VoteCardPkView by id and stores them in its fields. Any
 * missing id makes the lookup throw, with the field name in its message. unbind nulls those fields
 * and may run only once.
 */
package com.ixratia.app.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class VoteCardPkView_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private VoteCardPkView target;

    /**
     * The pk view itself is the root for all lookups.
     */
    public VoteCardPkView_ViewBinding(VoteCardPkView target) {
        this(target, target);
    }

    public VoteCardPkView_ViewBinding(VoteCardPkView target, View source) {
        this.target = target;

        // No click listeners are attached here; VoteCardPkView sets its own on the two sides after
        // binding.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_result_left = Utils.findRequiredViewAsType(source, R.id.tv_result_left, "field 'tv_result_left'", TextView.class);
        target.tv_result_right = Utils.findRequiredViewAsType(source, R.id.tv_result_right, "field 'tv_result_right'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
        target.tv_left_title = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tv_left_title'", TextView.class);
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        // The two side containers are kept as plain View, so no type cast is checked for them.
        target.fl_left_vote_pk_root = Utils.findRequiredView(source, R.id.fl_left_vote_pk_root, "field 'fl_left_vote_pk_root'");
        target.fl_right_vote_pk_root = Utils.findRequiredView(source, R.id.fl_right_vote_pk_root, "field 'fl_right_vote_pk_root'");
        target.ll_vote_pk_root = Utils.findRequiredViewAsType(source, R.id.ll_vote_pk_root, "field 'll_vote_pk_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VoteCardPkView target = this.target;
        // Calling unbind again after the fields are cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
        target.tv_result_left = null;
        target.tv_result_right = null;
        target.tv_status = null;
        target.tv_right_title = null;
        target.tv_left_title = null;
        target.rl_bg = null;
        target.fl_left_vote_pk_root = null;
        target.fl_right_vote_pk_root = null;
        target.ll_vote_pk_root = null;
    }
}
