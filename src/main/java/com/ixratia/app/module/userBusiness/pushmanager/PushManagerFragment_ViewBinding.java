/*
 * Connects the push-settings fragment to its layout. The constructor finds each required view by
 * id in the source view and stores it in the matching fragment field. Five views also get a click
 * listener that forwards to the fragment's single click(View) method, so that method must tell
 * them apart by view id. unbind undoes all of this and may run only once per binding; a second
 * call throws. A missing or mistyped view makes the constructor throw, with the description string
 * naming the field in the message. Any fields assigned before that view keep their values.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.SwitchButton;

public class PushManagerFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which also marks the binding as spent.
     */
    private PushManagerFragment target;

    /**
     * This field and the next four hold the clickable views so unbind can detach their listeners
     * after the fragment fields are cleared.
     */
    private View viewReceiveFrequencyRoot;

    private View viewImportanceMsgRoot;

    private View viewPushInterest;

    private View viewPushFollowRoot;

    /**
     * The push-all mask has no fragment field, so this is the only reference to it.
     */
    private View viewSwitchPushAllMask;

    public PushManagerFragment_ViewBinding(final PushManagerFragment target, View source) {
        this.target = target;


        // SwitchButton views are fetched as that type, so a layout element of another class fails
        // here rather than at a later cast.
        target.switch_push_all = Utils.findRequiredViewAsType(source, R.id.switch_push_all, "field 'switch_push_all'", SwitchButton.class);
        target.switch_author_update = Utils.findRequiredViewAsType(source, R.id.switch_author_update, "field 'switch_author_update'", SwitchButton.class);
        target.ll_push_comment_reply = Utils.findRequiredView(source, R.id.ll_push_comment_reply, "field 'll_push_comment_reply'");
        target.switch_comment_reply = Utils.findRequiredViewAsType(source, R.id.switch_comment_reply, "field 'switch_comment_reply'", SwitchButton.class);
        target.ll_push_new_comment = Utils.findRequiredView(source, R.id.ll_push_new_comment, "field 'll_push_new_comment'");
        target.v_line_interactive = Utils.findRequiredView(source, R.id.v_line_interactive, "field 'v_line_interactive'");
        target.switch_new_comment = Utils.findRequiredViewAsType(source, R.id.switch_new_comment, "field 'switch_new_comment'", SwitchButton.class);
        target.tv_push_switch_tip = Utils.findRequiredViewAsType(source, R.id.tv_push_switch_tip, "field 'tv_push_switch_tip'", TextView.class);
        target.ll_push_interactive_part = Utils.findRequiredView(source, R.id.ll_push_interactive_part, "field 'll_push_interactive_part'");
        target.ll_push_follow_part = Utils.findRequiredView(source, R.id.ll_push_follow_part, "field 'll_push_follow_part'");
        target.tv_all_msg = Utils.findRequiredViewAsType(source, R.id.tv_all_msg, "field 'tv_all_msg'", TextView.class);
        target.tv_importance_msg = Utils.findRequiredViewAsType(source, R.id.tv_importance_msg, "field 'tv_importance_msg'", TextView.class);
        target.tv_push_interest_title = Utils.findRequiredViewAsType(source, R.id.tv_push_interest_title, "field 'tv_push_interest_title'", TextView.class);
        target.tv_author_update_title = Utils.findRequiredViewAsType(source, R.id.tv_author_update_title, "field 'tv_author_update_title'", TextView.class);
        target.tv_new_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_new_comment_title, "field 'tv_new_comment_title'", TextView.class);
        target.tv_reply_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment_title, "field 'tv_reply_comment_title'", TextView.class);
        target.tv_follow_title = Utils.findRequiredViewAsType(source, R.id.tv_follow_title, "field 'tv_follow_title'", TextView.class);
        target.iv_all_msg_radio = Utils.findRequiredViewAsType(source, R.id.iv_all_msg_radio, "field 'iv_all_msg_radio'", ImageView.class);
        // The description mentions both field and method because this one view fills a fragment
        // field and also triggers click.
        viewReceiveFrequencyRoot = Utils.findRequiredView(source, R.id.rl_receive_frequency_root, "field 'rl_receive_frequency_root' and method 'click'");
        target.rl_receive_frequency_root = viewReceiveFrequencyRoot;
        // A debouncing listener, so rapid repeat taps are filtered before click runs.
        viewReceiveFrequencyRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures target, so the view holds a reference to the
                // fragment until unbind removes the listener.
                target.click(p0);
            }
        });
        // Same pattern as the receive-frequency root: field assignment plus a forwarded click.
        viewImportanceMsgRoot = Utils.findRequiredView(source, R.id.rl_importance_msg_root, "field 'rl_importance_msg_root' and method 'click'");
        target.rl_importance_msg_root = viewImportanceMsgRoot;
        viewImportanceMsgRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.iv_importance_msg_radio = Utils.findRequiredViewAsType(source, R.id.iv_importance_msg_radio, "field 'iv_importance_msg_radio'", ImageView.class);
        // The push-interest container is clickable as a whole; its inner switch is bound
        // separately below as a plain field.
        viewPushInterest = Utils.findRequiredView(source, R.id.fl_push_interest, "field 'fl_push_interest' and method 'click'");
        target.fl_push_interest = viewPushInterest;
        viewPushInterest.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The follow section root forwards its clicks to click like the other clickable roots.
        viewPushFollowRoot = Utils.findRequiredView(source, R.id.fl_push_follow_root, "field 'fl_push_follow_root' and method 'click'");
        target.fl_push_follow_root = viewPushFollowRoot;
        viewPushFollowRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.v_line_author_update = Utils.findRequiredView(source, R.id.v_line_author_update, "field 'v_line_author_update'");
        target.switch_push_interest = Utils.findRequiredViewAsType(source, R.id.switch_push_interest, "field 'switch_push_interest'", SwitchButton.class);
        target.line_push_interest = Utils.findRequiredView(source, R.id.line_push_interest, "field 'line_push_interest'");
        target.push_interest = Utils.findRequiredViewAsType(source, R.id.push_interest, "field 'push_interest'", TextView.class);
        target.tv_new_flash = Utils.findRequiredViewAsType(source, R.id.tv_new_flash, "field 'tv_new_flash'", TextView.class);
        target.switch_new_flash = Utils.findRequiredViewAsType(source, R.id.switch_new_flash, "field 'switch_new_flash'", SwitchButton.class);
        target.ll_push_newsflash_part = Utils.findRequiredView(source, R.id.ll_push_newsflash_part, "field 'll_push_newsflash_part'");
        target.tv_column = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tv_column'", TextView.class);
        target.switch_column = Utils.findRequiredViewAsType(source, R.id.switch_column, "field 'switch_column'", SwitchButton.class);
        // Bound only for its click, so the description names just the method, and no fragment
        // field is set.
        viewSwitchPushAllMask = Utils.findRequiredView(source, R.id.v_switch_push_all_mask, "method 'click'");
        viewSwitchPushAllMask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the field can be cleared before the fragment's fields are
        // nulled.
        PushManagerFragment target = this.target;
        // Guards against a second unbind, and against unbind on a binding whose target was never
        // set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling every fragment field drops the fragment's references to views once its layout is
        // torn down.
        target.switch_push_all = null;
        target.switch_author_update = null;
        target.ll_push_comment_reply = null;
        target.switch_comment_reply = null;
        target.ll_push_new_comment = null;
        target.v_line_interactive = null;
        target.switch_new_comment = null;
        target.tv_push_switch_tip = null;
        target.ll_push_interactive_part = null;
        target.ll_push_follow_part = null;
        target.tv_all_msg = null;
        target.tv_importance_msg = null;
        target.tv_push_interest_title = null;
        target.tv_author_update_title = null;
        target.tv_new_comment_title = null;
        target.tv_reply_comment_title = null;
        target.tv_follow_title = null;
        target.iv_all_msg_radio = null;
        target.rl_receive_frequency_root = null;
        target.rl_importance_msg_root = null;
        target.iv_importance_msg_radio = null;
        target.fl_push_interest = null;
        target.fl_push_follow_root = null;
        target.v_line_author_update = null;
        target.switch_push_interest = null;
        target.line_push_interest = null;
        target.push_interest = null;
        target.tv_new_flash = null;
        target.switch_new_flash = null;
        target.ll_push_newsflash_part = null;
        target.tv_column = null;
        target.switch_column = null;

        // Removing listeners breaks the view-to-fragment reference held by each captured target,
        // then the binding drops the views too.
        viewReceiveFrequencyRoot.setOnClickListener(null);
        viewReceiveFrequencyRoot = null;
        viewImportanceMsgRoot.setOnClickListener(null);
        viewImportanceMsgRoot = null;
        viewPushInterest.setOnClickListener(null);
        viewPushInterest = null;
        viewPushFollowRoot.setOnClickListener(null);
        viewPushFollowRoot = null;
        // The mask is detached here as well, even though it never had a fragment field.
        viewSwitchPushAllMask.setOnClickListener(null);
        viewSwitchPushAllMask = null;
    }
}
