/*
 * Loads a user's activity feed from the personal API and pushes it to the list view. start and
 * onRefresh fetch page 0 with an empty callback token, while onLoadingMore fetches with the token
 * saved from the previous response. extractItems runs on each response; it stores the next-page
 * token and the hasNextPage flag before the list reaches the subscriber. The user type given at
 * construction also drives the author and company checks, which the fragment uses for its
 * analytics labels.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UserHomeDynamicsPresenter extends IRefreshPresenter<List<DynamicsInfo.DynamicsItemList>> {
    private String userId;
    private int page;
    private String pageCallback;

    public UserHomeDynamicsPresenter(String userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }

    private int userType;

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

    /**
     * A refresh clears the token and uses page 0. A load-more always sends page 1 together with
     * the stored pageCallback. Each call requests twenty items.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            pageCallback = "";
            page = 0;
        } else {
            page = 1;
        }

        ApiFactory
                .getPersonalJavaApi()
                .getDynamicInfo(1L, 1L, userId, 20, page, pageCallback)
                .map(ResponseFilter.filterCode())
                .map(response -> extractItems(response))
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<DynamicsInfo.DynamicsItemList>>() {
                    @Override
                    protected void onHandleSuccess(List<DynamicsInfo.DynamicsItemList> list) {
                        showList(list);
                    }

                    protected void showList(List<DynamicsInfo.DynamicsItemList> itemLists) {
                        // An empty first page shows the empty-state text, while an empty load-more
                        // page is passed to showContent like any other page.
                        if (refresh && itemLists.isEmpty()) {
                            getMvpView().showEmptyPage(ResUtils.getString(R.string.user_home_interaction_empty_user));
                        } else {
                            getMvpView().showContent(itemLists, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean handed) {
                        // On failure the loading indicator is hidden, and the error page is told
                        // whether the failed call was a refresh.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), refresh);
                    }
                });
    }

    /**
     * When the data or its item list is missing, this returns an empty list and keeps pageCallback
     * and hasNextPage as the previous response left them.
     */
    private List<DynamicsInfo.DynamicsItemList> extractItems(ApiResponse<DynamicsInfo> apiResponse) {
        if (apiResponse.data != null && apiResponse.data.itemList != null) {
            pageCallback = apiResponse.data.pageCallback;
            this.hasNextPage = apiResponse.data.hasNextPage;
            return apiResponse.data.itemList;
        }
        return new ArrayList<>();
    }

    /**
     * Reads the userType passed to the constructor.
     */
    public boolean isAuthor() {
        return userType == 2 || userType == 3;
    }

    /**
     * Type 4 counts as a company, while isAuthor covers types 2 and 3, so the two checks never
     * overlap.
     */
    public boolean isCompany() {
        return userType == 4;
    }
}
