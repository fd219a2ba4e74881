/*
 * Loads, page by page, the list of users that one user id follows and turns each response into
 * rows for a ListPageView. onRefresh and onLoadingMore both go through loadUsers, which sends the
 * stored userId, a page size of 20, a page flag and the current cursor. toCommonItems then maps
 * the response and writes the next cursor and the has-next flag into the inherited cursor and
 * nextState fields, and the following load-more reads them. start only shows the loading
 * indicator; nothing is fetched until onRefresh runs.
 */
package com.ixratia.app.module.tabMe.follow;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FollowUserInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注用户列表
 */
public class FollowUserPresenter extends IRefreshPresenter<List<CommonItem>> {
    private String userId;

    public FollowUserPresenter(String userId) {
        this.userId = userId;
    }

    /**
     * An empty id is ignored, so the presenter keeps querying the previous user; a new id takes
     * effect on the next load.
     */
    public void updateUserId(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        this.userId = userId;
    }

    @Override
    public void onRefresh() {
        loadUsers(true);
    }

    @Override
    public void onLoadingMore() {
        loadUsers(false);
    }

    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    /**
     * A refresh clears cursor and sends 0 as the page flag; a load-more sends 1 with the cursor
     * saved by the last non-empty response, so paging carries on from where that response ended.
     */
    protected void loadUsers(boolean refresh) {
        final int firstPage;
        if (refresh) {
            cursor = "";
            firstPage = 0;
        } else {
            firstPage = 1;
        }

        // toCommonItems runs after the scheduler switch and the dismiss step, so cursor and
        // nextState are updated just before the rows reach the view.
        ApiFactory.getPersonalJavaApi().getFollowUserInfo(1L, 1L, userId, 20, firstPage, cursor)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .map(data -> toCommonItems(refresh, data))
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        showUsers((List<CommonItem>) data);
                    }

                    protected void showUsers(List<CommonItem> data) {
                        // On refresh, a non-empty user list always yields the type-1 row plus one
                        // row per user (three users give four rows), so the empty page appears
                        // only when no users came back.
                        if (refresh && StringUtils.isEmpty(data)) {
                            getMvpView().showEmptyPage(ResourceUtils.getString(R.string.your_attention_your_eyesight));
                        } else {
                            ((ListPageView) getMvpView()).showContent(data, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean firstPage) {
                        // Hides the indicator itself, then passes refresh so the view can tell a
                        // failed first page from a failed load-more.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(error.getMessage(), refresh);
                    }
                });
    }

    /**
     * 数据轉換
     */
    private List toCommonItems(boolean first, FollowUserInfo data) {
        // A missing or empty user list returns an empty list and leaves cursor at its previous
        // value; an empty list from a response still updates nextState.
        if (data == null || StringUtils.isEmpty(data.userList) || (data.userList.size() == 0)) {
            if (data != null) {
                nextState = data.hasNextPage;
            }
            return new ArrayList<>();
        }
        List<CommonItem> items = new ArrayList<>();
        // Only the first page gets the leading type-1 row, so it appears once, at the top of the
        // list.
        if (first) {
            CommonItem continueItem;
            continueItem = new CommonItem();
            continueItem.type = 1;
            items.add(continueItem);
        }

        for (FollowUserInfo.UserList info : data.userList) {
            CommonItem item = new CommonItem();
            // Every row here is a followed user, so hasFollow is set to 1 whatever value the
            // response carried.
            info.hasFollow = 1;
            item.object = info;
            item.type = 0;
            items.add(item);
        }
        // These are saved only after a non-empty page and feed the next onLoadingMore call.
        cursor = data.pageCallback;
        nextState = data.hasNextPage;
        return items;
    }
}
