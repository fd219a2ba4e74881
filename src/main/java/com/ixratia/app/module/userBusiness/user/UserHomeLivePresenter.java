/*
 * Pages a user's live sessions through IPageRefreshPresenter2. requestData builds each request,
 * and the base class turns every response into rows through provideConverter and toItemList.
 * toItemList also saves the paging cursor that the next load-more request sends. A refresh resets
 * the cursor and asks for page 0, while a load-more asks for page 1.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveInfo;

import java.util.List;

import rx.Observable;

public class UserHomeLivePresenter extends IPageRefreshPresenter2<LiveInfo, ItemList> {
    private String userId;
    private String pageCallback;
    private int page;

    @Override
    protected List<ItemList> provideConverter(LiveInfo o) {
        return toItemList(o);
    }

    public UserHomeLivePresenter(String userId) {
        this.userId = userId;
    }

    @Override
    protected Observable<ApiResponse<LiveInfo>> requestData(boolean isRefresh) {
        if (isRefresh) {
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }
        return ApiFactory.getPersonalJavaApi()
                .getMyLiveInfo(1L, 1L, userId, 20, page, pageCallback);
    }

    protected List<ItemList> toItemList(LiveInfo resultBean) {
        // The cursor is stored before the rows are returned, so the next requestData(false) sends
        // the one from this reply.
        pageCallback = resultBean.pageCallback;
        return resultBean.itemList;
    }
}
