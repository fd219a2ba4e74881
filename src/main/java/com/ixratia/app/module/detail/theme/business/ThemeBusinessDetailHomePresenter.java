/*
 * Pages the recommended feed of a business theme into a list view. start() and onRefresh() reset
 * the cursor and fetch the first page. onLoadingMore() fetches the next page only while the last
 * cursor from the server is non-empty. Each response passes filterCode, then parseItems turns it
 * into CommonItems that wrap FeedFlowInfo and stores the new cursor. On a refresh the header title
 * is placed first as a type 1 item.
 */
package com.ixratia.app.module.detail.theme.business;

import android.text.TextUtils;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeDetailFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.PostStatusCallback;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 商业详情-瀑布流
 * </pre>
 */
public class ThemeBusinessDetailHomePresenter extends IRefreshPresenter<List<CommonItem>> implements PostStatusCallback{

    /**
     * Cursor returned as pageCallback by the last page. It is written inside the stream's map step
     * and read by the next requestData call; volatile keeps the write visible if those run on
     * different threads.
     */
    private volatile String pageCursor;

    String itemId;
        /**
         * Text shown as the first item after each non-empty refresh. An empty or null title adds
         * no item.
         */
        private String headerTitle;

    public ThemeBusinessDetailHomePresenter(String itemId, String title) {
        this.itemId = itemId;
        this.headerTitle = title;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onLoadingMore() {
        requestData(false);
    }

    @Override
    public void start() {
        onRefresh();
    }

    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            pageCursor = "";
        } else if (TextUtils.isEmpty(pageCursor)) {
            getMvpView().showContent(new ArrayList<>(), false);
            return;
        }
        // A refresh sends 0 and a load-more sends 1 in the same position, and on refresh the
        // cursor has just been reset to empty.
        ApiFactory.getContentApi()
                .getThemeDetailRecommend(1, 1, itemId, 20, isRefresh ? 0 : 1, pageCursor)
                .map(ResponseFilters.filterCode())
                .map(this::parseItems)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<List<CommonItem>>() {
                    @Override
                    protected void onHandleSuccess(List<CommonItem> items) {
                        showList(items);
                    }

                    protected void showList(List<CommonItem> items) {
                        // An empty first page shows the empty state instead of a list, so no
                        // header title is added in that case.
                        if (isRefresh && StringUtils.isEmpty(items)) {
                            getMvpView().showEmptyPage("暂无数据");
                        } else {
                            // 刷新时把描述文字作为首项插入
                            if (isRefresh && !TextUtils.isEmpty(headerTitle)) {
                                CommonItem commonItem = new CommonItem();
                                commonItem.type = 1;
                                commonItem.object = headerTitle;
                                // Example: a refresh that returns 5 feed items with a title ends
                                // as 6 items, with the title at index 0. Load-more pages never get
                                // the title.
                                items.add(0, commonItem);
                            }
                            getMvpView().showContent(items, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWorkError) {
                        getMvpView().showLoadingIndicator(false);
                        getMvpView().showErrorPage(t.getMessage(), isRefresh);
                    }
                });
    }

    private List<CommonItem> parseItems(ApiResponse response) {
        if (response != null && response.data != null) {
            List<CommonItem> list = new ArrayList<>();
            // response.data must be a ThemeDetailFlowInfo. Each entry becomes a FeedFlowInfo with
            // a stringified itemId, and its server itemType becomes the CommonItem type.
            for (ItemList itemList : ((ThemeDetailFlowInfo) response.data).itemList) {
                CommonItem commonItem = new CommonItem();
                                FeedFlowInfo feedFlow = new FeedFlowInfo();
                feedFlow.itemId = String.valueOf(itemList.itemId);
                feedFlow.templateMaterial = itemList.templateMaterial;
                feedFlow.itemType = itemList.itemType;
                feedFlow.route = itemList.route;
                commonItem.object = feedFlow;
                commonItem.type = feedFlow.itemType;
                                // An item may come without templateMaterial.
                                if (itemList.templateMaterial != null && itemList.templateMaterial.templateType == 3) {
                    list.add(commonItem);
                } else {
                    list.add(commonItem);
                }
            }
            // The cursor changes only when a response with data arrives. A null response or null
            // data leaves the old cursor and returns null.
            pageCursor = ((ThemeDetailFlowInfo) response.data).pageCallback;
            return list;
        }
        return null;
    }

    /**
     * Returns the same theme item id as getItemId.
     */
    public String getCategoryId(){
        return itemId;
    }

    @Override
    public void onPostStatus(boolean show, int position, Status status) {

    }
}
