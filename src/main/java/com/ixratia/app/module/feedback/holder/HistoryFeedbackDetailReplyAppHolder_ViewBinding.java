/*
 * Finds the reply text view by id for the holder and clears it again on unbind. A missing id or a
 * view of the wrong type fails at construction. Because the first unbind nulls target, a second
 * call throws IllegalStateException.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HistoryFeedbackDetailReplyAppHolder_ViewBinding implements Unbinder {
    private HistoryFeedbackDetailReplyAppHolder target;

    public HistoryFeedbackDetailReplyAppHolder_ViewBinding(HistoryFeedbackDetailReplyAppHolder target, View source) {
        this.target = target;
        target.tv_reply_content_app = Utils.findRequiredViewAsType(source, R.id.tv_reply_content_app, "field 'tv_reply_content_app'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryFeedbackDetailReplyAppHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_reply_content_app = null;
    }
}
