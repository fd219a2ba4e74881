/*
 * Loads the current user's collected courses page by page, 20 items per request, using a server
 * cursor. requestData sends flag 0 with an empty cursor on pull-to-refresh and flag 1 with the
 * stored cursor when loading more. provideConverter saves each response's pageCallback as that
 * cursor and returns the page's items. delFavorite sends the collect request with 0 as its last
 * argument and reports a failure to the view through unFavoriteFailure.
 */
package com.ixratia.app.module.userBusiness.collectcource;

import androidx.annotation.NonNull;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.MyCollectInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiFilters;
import com.ixratia.core.rx.ResponseSubscriber;
import com.ixratia.core.rx.SchedulerUtils;
import com.ixratia.analytics.SensorTracker;

import java.util.List;

import rx.Observable;

public class CollectCoursePresenter extends IPageRefreshPresenter2<MyCollectInfo, ItemList> {

    @Override
    protected List<ItemList> provideConverter(@NonNull MyCollectInfo myCollect) {
        // The stored cursor must be updated on every page, because the next load-more request
        // sends it back.
        mPageCallback = myCollect.pageCallback;
        return myCollect.itemList;
    }

    @Override
    public CollectCourseView getMvpView() {
        // The attached view must implement CollectCourseView, or this cast throws.
        return (CollectCourseView) super.getMvpView();
    }

    @Override
    protected Observable<ApiResponse<MyCollectInfo>> requestData(boolean pullToRefresh) {
        String userId = UserManager.getInstance().getUserId();
        int pageSize = 20;
        int flag;
        if (pullToRefresh) {
            flag = 0;
            // Clearing the cursor makes a refresh start again from the first page instead of
            // continuing after the last page loaded.
            mPageCallback = "";
        } else {
            flag = 1;
        }
        return ApiClient.getPersonalJavaApi().getCollectCourse(1L, 1L, userId, pageSize, flag, mPageCallback);
    }

    public void delFavorite(int itemType, String itemId) {
        ApiClient.userAPI().collect(1L, 1L, itemId, itemType, 0).map(ApiFilters.filterCode()).compose(SchedulerUtils.switchSchedulers())
                .subscribe(new ResponseSubscriber<ApiResponse>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(ApiResponse response) {
                        // The cancel is tracked only after filterCode lets the response through;
                        // errors skip tracking and go to onHandleError.
                        SensorTracker.trackFavourite(ContentHelper.convertCancelCollect(itemType),
                                                        itemId,
                                                        false);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isPullToRefresh) {
                        CollectCoursePresenter.this.getMvpView().unFavoriteFailure();
                    }
                });

    }
}
