/*
 * View contract for reply results; onReply has an empty default, so only views that need reply
 * outcomes override it.
 */
package com.ixratia.app.module.feedback;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.feedback.HistoryFeedbackReplyResult;

public interface HistoryFeedbackView extends AliveView {

    default void onReply(long feedbackId, String text, HistoryFeedbackReplyResult result, boolean isSuccess){

    }

}
