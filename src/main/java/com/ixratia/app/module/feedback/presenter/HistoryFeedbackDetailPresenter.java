/*
 * Turns one feedback thread's detail into a flat list of typed rows for a refreshable list screen.
 * The base class calls requestData to fetch the thread by the id given at construction, and
 * provideConverter to map the response through buildItems. Loading more does nothing, and every
 * conversion sets nextState to 0.
 */
package com.ixratia.app.module.feedback.presenter;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.feedback.HistoryFeedbackDetail;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.api.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HistoryFeedbackDetailPresenter extends IPageRefreshPresenter2<HistoryFeedbackDetail, CommonItem> {

    private long feedbackId;

    @Override
    protected List<CommonItem> provideConverter(HistoryFeedbackDetail data) {
        return buildItems(data);
    }

    public HistoryFeedbackDetailPresenter(long id) {
        feedbackId = id;
    }

    @Override
    protected Observable<ApiResponse<HistoryFeedbackDetail>> requestData(boolean refresh) {
        return ApiFactory.getFeedbackApi().historyFeedbackDetail(1L, 1L, feedbackId);
    }

    @Override
    public void onLoadingMore() {

    }

    /**
     * Rows come in this order: the detail itself as type 1, then each reply in response order,
     * then an optional bottom row as type 4. User replies are type 3 and all other replies are
     * type 2. Example: replies [user, other] give types 1, 3, 2, 4, and the bottom row gets the
     * R.string.reply label.
     */
    protected List<CommonItem> buildItems(HistoryFeedbackDetail data) {
        this.nextState = 0;
        List<CommonItem> list = new ArrayList<>();
        CommonItem detail = new CommonItem();
        detail.object = data;
        detail.type = 1;
        list.add(detail);
        // set once any reply from the other side exists
        boolean show2 = false;
        // replyList is iterated directly, so it must be non-null. An empty list yields only the
        // detail row, plus, if one is shown, a bottom row labeled supplement_describe.
        for (HistoryFeedbackDetail.FeedbackReply reply : data.replyList) {
            CommonItem replyItem = new CommonItem();
            replyItem.object = reply;
            replyItem.type = reply.type == HistoryFeedbackDetail.FeedbackReply.FEEDBACK_REPLY_TYPE_USER ? 3 : 2;
            if (replyItem.type == 2) {
                show2 = true;
            }
            list.add(replyItem);
        }
        // The bottom row is added only when ResourceUtils.hasBoolean is false for hasFiled. Its
        // label depends on whether any type-2 reply was seen.
        if (!ResourceUtils.hasBoolean(data.hasFiled)) {
            CommonItem bottomItem = new CommonItem();
            if (show2) {
                bottomItem.object = ResourceUtils.getString(R.string.reply);
            } else {
                bottomItem.object = ResourceUtils.getString(R.string.supplement_describe);
            }
            bottomItem.type = 4;
            list.add(bottomItem);
        }
        return list;
    }
}
