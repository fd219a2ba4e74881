/*
 * Loads the recommended list for one date through IPageRefreshPresenter2. requestData builds each
 * request from the date and paging state, and provideConverter unwraps each response while saving
 * the cursor and next-page flag. After setDate, the next request uses the new date.
 */
package com.ixratia.app.module.tabHome.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.RecommendTodayBean;
import com.ixratia.app.entity.base.ApiResponse;

import java.util.List;

import rx.Observable;

public class RecommendTodayPresenter extends IPageRefreshPresenter2<RecommendTodayBean, FeedFlowInfo> {

    private long date;

    /**
     * The cursor from the last response, sent with the next request and reset on refresh.
     */
    private String pageCallback;

    /**
     * 0 on a refresh and 1 on every later request, never counting up.
     */
    private int pageIndex;

    public RecommendTodayPresenter(long date) {this.date = date;}

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    @Override
    protected List<FeedFlowInfo> provideConverter(RecommendTodayBean t) {
        return toFeedItems(t);
    }

    /**
     * A refresh resets the cursor and index, and a later page keeps the stored cursor. The page
     * size is 20.
     */
    @Override protected Observable<ApiResponse<RecommendTodayBean>> requestData(boolean clear) {
        if (clear) {
            pageCallback = "";
            pageIndex = 0;
        }
        else{
            pageIndex = 1;
        }

        return ApiFactory.getPersonalJavaApi().getRecommendTodayList(1L, 1L, 20,pageIndex, pageCallback,date);
    }

    /**
     * Stores the cursor and hasNextPage before returning the response's own itemList as it is.
     */
    protected List<FeedFlowInfo> toFeedItems(RecommendTodayBean data) {
        pageCallback = data.pageCallback;
        nextState = data.hasNextPage;

        List<FeedFlowInfo> feedItems = data.itemList;
        return feedItems;
    }
}
