/*
 * Looks up the six views of the history list row by id and type and assigns them to the holder's
 * fields; unbind nulls them all. Each lookup uses findRequiredViewAsType, which throws
 * IllegalStateException naming the field if an id is missing or its view has a different type.
 * unbind copies target into a local, nulls the stored reference and then clears the fields. A
 * second call therefore finds target null and throws.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HistoryFeedbackListHolder_ViewBinding implements Unbinder {
    private HistoryFeedbackListHolder target;

    public HistoryFeedbackListHolder_ViewBinding(HistoryFeedbackListHolder target, View source) {
        this.target = target;
        target.tv_feedback_time = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tv_feedback_time'", TextView.class);
        target.tv_feedback_classify = Utils.findRequiredViewAsType(source, R.id.tv_feedback_classify, "field 'tv_feedback_classify'", TextView.class);
        target.tv_detail_describe = Utils.findRequiredViewAsType(source, R.id.tv_detail_describe, "field 'tv_detail_describe'", TextView.class);
        target.rl_reply_root = Utils.findRequiredViewAsType(source, R.id.rl_reply_root, "field 'rl_reply_root'", ViewGroup.class);
        target.tv_reply_feedback_history = Utils.findRequiredViewAsType(source, R.id.tv_reply_feedback_history, "field 'tv_reply_feedback_history'", TextView.class);
        // This root is the view whose top margin bind adjusts by position, so it must sit inside a
        // parent that supplies MarginLayoutParams for the cast in bind to succeed.
        target.rl_feedback_history_list_root = Utils.findRequiredViewAsType(source, R.id.rl_feedback_history_list_root, "field 'rl_feedback_history_list_root'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        HistoryFeedbackListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_feedback_time = null;
        target.tv_feedback_classify = null;
        target.tv_detail_describe = null;
        target.rl_reply_root = null;
        target.tv_reply_feedback_history = null;
        target.rl_feedback_history_list_root = null;
    }
}
