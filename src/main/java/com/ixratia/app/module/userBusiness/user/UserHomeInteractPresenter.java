/*
 * Loads one user's interaction feed from the personal API and pushes it into a list page view.
 * start and onRefresh load from the top, and onLoadingMore loads more. loadData runs each request
 * through the response-code filter and parseResponse, switches schedulers, and hands the result to
 * an ApiSubscriber. parseResponse stores the paging cursor and nextState from each reply, and the
 * next request sends that cursor back. isAuthor and isCompany read the user type fixed at
 * construction, which the fragment uses for analytics.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.entity.user.DynamicsInfo.DynamicsItemList;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

public class UserHomeInteractPresenter extends IRefreshPresenter<List<DynamicsItemList>> {

    private String userId;
    private int userType;
    private int page;
    /**
     * Cursor returned by the last successful parse; it is sent with the next request.
     */
    private String pageCallback;

    public UserHomeInteractPresenter(String userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public void start() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        // A refresh clears the cursor and asks for page 0; a load-more asks for page 1 with the
        // saved cursor.
        if (refresh) {
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }
        ApiFactory.getPersonalJavaApi()
                  .getDynamicInfo(1L, 1L, userId, 20, page, pageCallback)
                  .map(ResponseFilters.filterCode())
                  .map(this::parseResponse)
                  .compose(RxSchedulers.switchSchedulers())
                  .subscribe(new ApiSubscriber<List<DynamicsItemList>>() {
                      @Override
                      protected void onHandleSuccess(List<DynamicsItemList> itemList) {
                          // An empty first page shows the empty-user message. An empty load-more
                          // result is still passed to showContent with refresh false.
                          if (refresh && itemList.isEmpty()) {
                              getMvpView().showEmptyPage(
                                      ResourceUtils.getString(R.string.user_home_interaction_empty_user));
                          } else {
                              ((ListPageView)getMvpView()).showContent(itemList, refresh);
                          }
                      }

                      @Override
                      protected void onHandleError(Throwable e, boolean isNetworkError) {
                          // On failure, the loading indicator is hidden before the error page is
                          // shown, and the refresh flag is passed so the view can tell a failed
                          // first load from a failed load-more.
                          getMvpView().showLoadingIndicator(false);
                          getMvpView().showErrorPage(e.getMessage(), refresh);
                      }
                  });
    }

    private List<DynamicsItemList> parseResponse(ApiResponse apiResponse) {
        // If data or its item list is null, this returns an empty list and leaves pageCallback and
        // nextState as they were.
        if (apiResponse.data != null && ((DynamicsInfo)apiResponse.data).itemList != null) {
            pageCallback = ((DynamicsInfo)apiResponse.data).pageCallback;
            nextState = ((DynamicsInfo)apiResponse.data).hasNextPage;
            return ((DynamicsInfo)apiResponse.data).itemList;
        }
        return new ArrayList();
    }

    /**
     * Types 2 and 3 count as authors and type 4 as a company. The type is this presenter's
     * userType, so another page's fragment cannot change it.
     */
    public boolean isAuthor() {
        return userType == 2 ||
                userType == 3;
    }

    /**
     * True only for type 4; isAuthor covers types 2 and 3.
     */
    public boolean isCompany() {
        return userType == 4;
    }
}
