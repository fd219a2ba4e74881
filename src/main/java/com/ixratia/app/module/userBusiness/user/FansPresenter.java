/*
 * Pages through a user's follow list for a refreshable list. requestData asks for 20 entries per
 * page for userId. extractItems keeps the page callback and has-next flag from each response so
 * the next request can continue from it. A refresh resets the page number to 0 and the callback to
 * empty. Every later load sends page number 1 with the stored callback.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.FansInfo;

import java.util.List;

import rx.Observable;

public class FansPresenter extends IPageRefreshPresenter2<FansInfo, FansInfo.FansItemList> {

    private int pageNum;

    private String pageCallback;
    private String userId;

    public FansPresenter(String userId) {
        this.userId = userId;
    }


    @Override
    protected List<FansInfo.FansItemList> provideConverter(FansInfo fansInfo) {
        return extractItems(fansInfo);
    }

    @Override
    protected Observable<ApiResponse<FansInfo>> requestData(boolean refresh) {
        if (refresh) {
            pageNum = 0;
            pageCallback = "";
        } else {
            pageNum = 1;
        }
        return ApiFactory.getPersonalJavaApi().getFollowList(1L, 1L, userId, 20, pageNum, pageCallback);
    }

    protected List<FansInfo.FansItemList> extractItems(FansInfo fansInfo) {
        pageCallback = fansInfo.pageCallback;
        // The has-next flag from the response is kept in nextState.
        nextState = fansInfo.hasNextPage;
        return fansInfo.itemList;
    }
}
