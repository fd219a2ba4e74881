/*
 * Sends a user's reply to one feedback thread and reports the result back to the history view. The
 * thread id comes from the constructor, from updateFeedbackId, or from each call of the
 * two-argument reply. The one-argument reply reuses whichever id was stored last. Each request
 * that is sent ends in one onReply call, with the response payload and true on success, or null
 * and false on error.
 */
package com.ixratia.app.module.feedback.presenter;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.feedback.HistoryFeedbackReplyResult;
import com.ixratia.app.module.feedback.HistoryFeedbackView;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

public class FeedbackReplyPresenter extends BasePresenter<HistoryFeedbackView> {

    /**
     * The thread id used by reply(String). It stays 0 when the no-argument constructor is used and
     * nothing sets it.
     */
    long feedbackId;
    String replyContent;

    public FeedbackReplyPresenter(long id) {
        super();
        feedbackId = id;
    }

    public FeedbackReplyPresenter() {
        super();
    }

    public void updateFeedbackId(long id) {
        feedbackId = id;
    }

    /**
     * Both arguments are stored before the empty check, so an empty reply still overwrites the
     * remembered id and content. It then returns without sending a request and without notifying
     * the view.
     */
    public void reply(final long feedbackId, final String content) {
        this.feedbackId = feedbackId;
        replyContent = content;
        if (StringUtils.isEmpty(replyContent)) {
            return;
        }
        ApiFactory.getFeedbackApi().reply(1L, 1L, feedbackId, replyContent)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse<HistoryFeedbackReplyResult>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<HistoryFeedbackReplyResult> data) {
                        handleReplyResponse(data);
                    }

                    protected void handleReplyResponse(ApiResponse<HistoryFeedbackReplyResult> data) {
                        // feedbackId and content here are the captured arguments of this reply
                        // call.
                        getMvpView().onReply(feedbackId, content, data.data, true);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        getMvpView().onReply(feedbackId, content, null, false);
                    }
                });

    }

    /**
     * Delegates with the stored id, so the id must be set first, through the constructor or
     * updateFeedbackId.
     */
    public void reply(String content) {
        reply(feedbackId, content);
    }

    @Override
    public void start() {

    }
}
