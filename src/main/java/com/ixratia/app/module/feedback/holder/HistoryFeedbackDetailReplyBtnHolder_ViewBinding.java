/*
 * Assigns the button text view to the holder by id and releases it on unbind. The lookup throws
 * IllegalStateException if the layout lacks the id or the view is not a TextView. unbind nulls
 * target first, so calling it twice throws.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HistoryFeedbackDetailReplyBtnHolder_ViewBinding implements Unbinder {
    private HistoryFeedbackDetailReplyBtnHolder target;

    public HistoryFeedbackDetailReplyBtnHolder_ViewBinding(HistoryFeedbackDetailReplyBtnHolder target, View source) {
        this.target = target;
        target.tv_feedback_reply_btn = Utils.findRequiredViewAsType(source, R.id.tv_feedback_reply_btn, "field 'tv_feedback_reply_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryFeedbackDetailReplyBtnHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_feedback_reply_btn = null;
    }
}
