/*
 * Fills in each @BindView field of ShortContentVoteCardPkView by looking up its id under a source
 * view and checking its type; unbind sets every one of those fields back to null.
 */
package com.ixratia.app.module.shortContent.customView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ShortContentVoteCardPkView_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private ShortContentVoteCardPkView target;

    /**
     * Uses the card itself as the lookup root, which matches ButterKnife.bind(this) in the card's
     * constructor.
     */
    public ShortContentVoteCardPkView_ViewBinding(ShortContentVoteCardPkView target) {
        this(target, target);
    }

    public ShortContentVoteCardPkView_ViewBinding(ShortContentVoteCardPkView target, View source) {
        this.target = target;

        // The quoted field description goes into the exception raised when an id is missing or its
        // view has the wrong type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_result_left = Utils.findRequiredViewAsType(source, R.id.tv_result_left, "field 'tv_result_left'", TextView.class);        target.tv_result_right = Utils.findRequiredViewAsType(source, R.id.tv_result_right, "field 'tv_result_right'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'",
                TextView.class);
        target.tv_left_title = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tv_left_title'",
                TextView.class);
        target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        // The two sides and the placeholder are declared as plain View, so no type cast is
        // requested.
        target.fl_left_vote_pk_root = Utils.findRequiredView(source, R.id.fl_left_vote_pk_root, "field " +
                "'fl_left_vote_pk_root'");
        target.fl_right_vote_pk_root = Utils.findRequiredView(source, R.id.fl_right_vote_pk_root, "field " +
                "'fl_right_vote_pk_root'");
        target.ll_vote_pk_root = Utils.findRequiredViewAsType(source, R.id.ll_vote_pk_root, "field 'll_vote_pk_root'", LinearLayout.class);
        target.tv_button_share = Utils.findRequiredViewAsType(source, R.id.tv_button_share, "field 'tv_button_share'",
                TextView.class);
        target.tv_join_num_and_status = Utils.findRequiredViewAsType(source, R.id.tv_join_num_and_status, "field" +
                " 'tv_join_num_and_status'", TextView.class);
        target.view_pk_place_holder = Utils.findRequiredView(source, R.id.view_pk_place_holder, "field " +
                "'view_pk_place_holder'");
    }

    @Override
    public void unbind() {
        ShortContentVoteCardPkView target = this.target;
        // A second unbind throws instead of quietly nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the card no longer holds references to its child views, so any later use of
        // these fields throws a NullPointerException.
        target.tv_title = null;
        target.tv_result_left = null;
        target.tv_result_right = null;
        target.tv_status = null;
        target.tv_right_title = null;
        target.tv_left_title = null;
        target.rl_bg = null;
        target.fl_left_vote_pk_root = null;
        target.fl_right_vote_pk_root = null;
        target.ll_vote_pk_root = null;
        target.tv_button_share = null;
        target.tv_join_num_and_status = null;
        target.view_pk_place_holder = null;
    }
}
