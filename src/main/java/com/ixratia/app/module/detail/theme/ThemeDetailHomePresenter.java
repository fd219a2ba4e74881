/*
 * Loads a business theme's header and its paged feed for the activity. start fetches the header,
 * stores its intro text and hands a HeaderInfo to the view; the view's setHeaderView then calls
 * onRefresh. Each page request sends the stored cursor, turns the response into CommonItem rows
 * and saves the next cursor. A refresh also puts the intro in a description row at the top. An
 * empty cursor ends paging: load-more then shows an empty list without making a request.
 */
package com.ixratia.app.module.detail.theme;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiClient;
import com.ixratia.app.base.list.activity.BaseListWithHeaderContract;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeDetailFlowInfo;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.StatusPresenter;
import com.ixratia.app.module.common.view.sh.HeaderInfo;
import com.ixratia.app.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailHomePresenter extends BaseListWithHeaderContract.IListWithHeaderPresenter<List<CommonItem>> implements StatusPresenter {


    /**
     * Paging cursor taken from the last response; an empty value at load-more time means there are
     * no more pages.
     */
    private volatile String nextPageCursor;
    String categoryId;
    /**
     * Filled from the header's intro; stays null if the header load failed, and then no
     * description row is added.
     */
    private String introText;

    public ThemeDetailHomePresenter(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemId() {
        return categoryId;
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    @Override
    public void start() {
        getThemeDetailHead();
    }

    private void loadData(boolean isRefresh) {
        // A refresh sends an empty cursor to ask for the first page.
        if (isRefresh) {
            //清空
            nextPageCursor = "";
        } else if (TextUtils.isEmpty(nextPageCursor)) {
            // Shows an empty list with the refresh flag false and makes no request.
            getMvpView().showContent(new ArrayList<>(), false);
            return;
        }
        int isLoadMore = isRefresh ? 0 : 1;
        // Asks for 20 items, with isLoadMore 0 on refresh and 1 otherwise.
        ApiClient.getContentApi().getThemeDetailRecommend(1L, 1L, categoryId, 20, isLoadMore, nextPageCursor)
                .map(ResponseFilter.filterCode())
                .map(this::convertResponse)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> mData) {
                        showList(mData);
                    }

                    protected void showList(List<CommonItem> mData) {
                        // Only an empty first page shows the empty page; an empty later page is
                        // passed on as content.
                        if (isRefresh && CollectionUtils.isEmpty(mData)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            if (isRefresh && !TextUtils.isEmpty(introText)) {
                                CommonItem item = new CommonItem();
                                item.type = ThemeDetailBusinessAdapter.TYPE_DESC;
                                item.object = introText;
                                // The description row goes first so it sits above the feed, and it
                                // is added only on refresh so it appears once.
                                mData.add(0, item);
                            }
                            getMvpView().showContent(mData, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isShow) {
                        // On error the loading indicator is hidden and the error page is told
                        // whether this was a refresh.
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(throwable.getMessage(), isRefresh);
                    }
                });
    }

    /**
     * Returns a raw List so the map step accepts it as List<CommonItem>; returns null when the
     * response or its data is missing.
     */
    private List convertResponse(ApiResponse<ThemeDetailFlowInfo> response) {
        if (response != null && response.data != null) {
            List<CommonItem> commonItemList = new ArrayList<>();
            for (ThemeDetailFlowInfo.ItemList item : response.data.itemList) {
                CommonItem commonItem = new CommonItem();
                FeedFlowInfo feedFlowInfo = new FeedFlowInfo();
                feedFlowInfo.itemId = String.valueOf(item.itemId);
                feedFlowInfo.templateMaterial = item.templateMaterial;
                feedFlowInfo.itemType = item.itemType;
                feedFlowInfo.route = item.route;

                commonItem.object = feedFlowInfo;
                // Item type 10 becomes row type 3 when its template type is 3, and 11 otherwise;
                // other item types become the row type as they are. For example, itemType 10 with
                // template 3 gives a type 3 row with a space row before it.
                if (10 == feedFlowInfo.itemType) {
                    if (feedFlowInfo.templateMaterial != null && 3 == feedFlowInfo.templateMaterial.templateType) {
                        commonItem.type = 3;
                    } else {
                        commonItem.type = 11;
                    }
                } else {
                    commonItem.type = feedFlowInfo.itemType;
                }
                // Any item whose template type is 3 gets a space row in front of it, whatever its
                // item type.
                if (item.templateMaterial != null && item.templateMaterial.templateType == 3) {
                    commonItemList.add(createSpaceItem());
                    commonItemList.add(commonItem);
                } else {
                    commonItemList.add(commonItem);
                }
            }
            // Only saved for a response with data; a missing data field keeps the previous cursor.
            nextPageCursor = response.data.pageCallback;
            return commonItemList;
        }
        return null;
    }

    private CommonItem createSpaceItem() {
        CommonItem commonItem = new CommonItem();
        // Space rows carry no object, so their holder is bound with null.
        commonItem.object = null;
        commonItem.type = ThemeDetailBusinessAdapter.TYPE_SPACE;
        return commonItem;
    }

    /**
     * Passes status changes on to the view unchanged.
     */
    @Override
    public void onPostStatus(boolean hideOrShow, int statusType, @Nullable Status status) {
        getMvpView().updateStatusView(hideOrShow, statusType, status);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void getThemeDetailHead() {
        // Filters the response down to its data and converts it to HeaderInfo; on failure it only
        // updates the shade view with the error flag set.
        ApiClient.getContentApi().getThemeDetail(1L, 1L, categoryId)
                .map(ResponseFilter.filterData())
                .map(ThemeDetailHomePresenter::toHeaderInfo)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<HeaderInfo>() {
                    @Override
                    protected void onHandleSuccess(HeaderInfo mData) {
                        showHeader(mData);
                    }

                    protected void showHeader(HeaderInfo info) {
                        // The intro must be stored before setHeaderView, because that call starts
                        // the refresh that reads it.
                        introText = info.getIntro();
                        getMvpView().setHeaderView(info);
                        getMvpView().setShadeView(false, false);
                    }


                    @Override
                    protected void onHandleError(Throwable throwable, boolean isShow) {
                        getMvpView().setShadeView(false, true);
                    }
                });
    }

    private static HeaderInfo toHeaderInfo(ThemeDetailInfo info) {
        // isSubject is always true for theme headers; categoryDesc becomes the intro used for the
        // description row.
        return new HeaderInfo.HeaderInfoBuilder()
                .isSubject(true)
                .name(info.categoryTitle)
                .followCount(info.statFollow)
                .isFollow(info.isFollow())
                .cover(info.getCover())
                .intro(info.categoryDesc)
                .build();
    }

}
