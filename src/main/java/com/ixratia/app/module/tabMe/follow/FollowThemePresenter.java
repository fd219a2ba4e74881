/*
 * Loads pages of a user's followed categories from the personal API and turns them into CommonItem
 * rows for a ListPageView. A refresh starts at page 0 with an empty cursor and puts a header row
 * first. A load-more asks for page 1 with the cursor from the last non-empty page. The inherited
 * cursor and nextState fields carry paging state between calls. showItems then either shows the
 * empty page or passes the rows to showContent.
 */
package com.ixratia.app.module.tabMe.follow;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FollowCategoryInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowThemePresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * The user id whose follows are loaded; it may be null if the fragment had no arguments.
     */
    private String userId;
    /**
     * mis/me/follow/category 的 categoryType：0 专题（默认），1 专栏（FollowColumnFragment）
     */
    private int categoryType;

    /**
     * categoryType stays at its default of 0 with this constructor.
     */
    public FollowThemePresenter(String userId) {this.userId = userId;}

    public FollowThemePresenter(String userId, int categoryType) {
        this.userId = userId;
        this.categoryType = categoryType;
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
     * Only shows the loading indicator. Data is fetched through onRefresh and onLoadingMore.
     */
    @Override
    public void start() {
        getMvpView().showLoadingIndicator(true);
    }

    @SuppressWarnings("unchecked")
    protected void loadData(final boolean isReload) {
        int currentPage = isReload ? 0 : 1;
        if (isReload) cursor = "";
        ApiFactory.getPersonalJavaApi()
                .getFollowCategoryInfo(1L, 1L, userId, 20, currentPage, cursor, categoryType)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .map(info -> convertToItems(isReload, info))
                .subscribe(showItems(isReload));
    }

    /**
     * Returns null when the response or its list is missing or empty. After a reload this leads to
     * the empty page; an empty list from a response still updates the next-page flag.
     */
    private List convertToItems(boolean isReload, FollowCategoryInfo info) {
        // Trace: a response with an empty list and hasNextPage false sets nextState to false, then
        // returns null on the next line. A non-empty page sets nextState further down instead.
        if (info != null && StringUtils.isEmpty(info.categoryList)) nextState = info.hasNextPage;
        if (info == null || StringUtils.isEmpty(info.categoryList)) return null;
        if (info.categoryList.size() == 0) return null;
        List<CommonItem> list = new ArrayList<>();
        if (isReload) {
            // "find more" header on the first page
            CommonItem findMore = new CommonItem();
            findMore.type = 4;
            list.add(findMore);
        }
        for (FollowCategoryInfo.CategoryList category : info.categoryList) {
            CommonItem item = new CommonItem();
            // Every returned row is marked as followed, since the list contains only categories
            // the user follows.
            category.hasFollow = 1;
            item.object = category;
            item.type = 0;
            list.add(item);
        }
        // The cursor advances only for a non-empty page. An empty page leaves the previous
        // cursor.
        cursor = info.pageCallback;
        nextState = info.hasNextPage;
        return list;
    }

    private ApiSubscriber showItems(final boolean isReload) {
        return new ApiSubscriber<List<CommonItem>>() {
            @Override
            protected void onHandleSuccess(List<CommonItem> list) {
                // A load-more that returns no rows still reaches showContent, with a null list and
                // clear set to false.
                if (isReload && StringUtils.isEmpty(list)) {
                    getMvpView().showEmptyPage(ResourceUtils.getString(R.string.your_attention_your_eyesight));
                } else {
                    ((ListPageView) getMvpView()).showContent(list, isReload);
                }
            }

            @Override
            protected void onHandleError(Throwable t, boolean isNetwork) {
                // The indicator is hidden here explicitly, and isReload is passed on so the view
                // knows which request failed.
                getMvpView().showLoadingIndicator(false);
                getMvpView().showErrorPage(t.getMessage(), isReload);
            }
        };
    }
}
