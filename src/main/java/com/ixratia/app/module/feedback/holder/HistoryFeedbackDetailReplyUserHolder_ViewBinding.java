/*
 * Finds the user reply text view by id for the holder and clears it on unbind. A missing id or a
 * view that is not a TextView throws IllegalStateException here. unbind nulls target before the
 * field, so a second call throws as well.
 */
package com.ixratia.app.module.feedback.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HistoryFeedbackDetailReplyUserHolder_ViewBinding implements Unbinder {
    private HistoryFeedbackDetailReplyUserHolder target;

    public HistoryFeedbackDetailReplyUserHolder_ViewBinding(HistoryFeedbackDetailReplyUserHolder target, View source) {
        this.target = target;
        target.tv_reply_content_user = Utils.findRequiredViewAsType(source, R.id.tv_reply_content_user, "field 'tv_reply_content_user'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryFeedbackDetailReplyUserHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_reply_content_user = null;
    }
}
