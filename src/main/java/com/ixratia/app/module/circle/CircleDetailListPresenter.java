/*
 * Loads a circle's short-content list in pages of 20 for the list fragment. Each request sends the
 * current cursor, which the response's page callback replaces along with the next-page flag. All
 * items loaded so far are kept in allItems, so each new item gets a 1-based position that runs on
 * across pages. onRefresh here does nothing and onLoadingMore calls loadData(false), so a refresh
 * must be started by calling loadData(true) directly.
 */
package com.ixratia.app.module.circle;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.DynamicShortContentFlowInfo;
import com.ixratia.app.entity.found.DynamicShortContentInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleDetailListPresenter extends IRefreshPresenter<List<CommonItem>> {

    /**
     * Reused buffer: cleared and refilled on each conversion, so the list handed to the view is
     * the same instance every time.
     */
    private List<CommonItem> displayItems = new ArrayList<>();
    private List<CommonItem> allItems = new ArrayList<>();
    private String circleId;
    /**
     * Passed to each request; changing it with setListType affects only later loads.
     */
    private int listType;

    public CircleDetailListPresenter(String circleId, int type) {
        this.circleId = circleId;
        this.listType = type;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void loadData(final boolean onRefresh) {
        // Without a circle id nothing is requested and no view callback runs.
        if (StringUtils.isEmpty(circleId)) {
            return;
        }

        // Refresh empties the running list before the request, so positions restart at 1.
        if (onRefresh) {
            if (allItems != null) {
                allItems.clear();
            }
        }

        // The sixth argument is 1 for load-more and 0 for refresh, and the page size is fixed at
        // 20.
        ApiFactory.circleApi()
                .shortContentList(1, 1, circleId, listType, 20, !onRefresh ? 1 : 0, cursor)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<DynamicShortContentFlowInfo>() {

                    @Override
                    protected void onHandleSuccess(DynamicShortContentFlowInfo shortContentFlowInfo) {
                        handleFlowInfo(shortContentFlowInfo);
                    }

                    protected void handleFlowInfo(DynamicShortContentFlowInfo shortContentFlowInfo) {
                        super.onHandleSuccess(shortContentFlowInfo);
                        // A null response leaves the cursor, next-page flag and lists unchanged.
                        if (shortContentFlowInfo != null) {
                            cursor = shortContentFlowInfo.pageCallback;
                            nextState = shortContentFlowInfo.hasNextPage;
                            List<CommonItem> commonItems = convertToItems(shortContentFlowInfo.itemList, onRefresh);
                            // Items reach the view only when it is a CircleDetailListFragment, but
                            // they are added to allItems in either case.
                            if (getMvpView() instanceof CircleDetailListFragment) {
                                ((ListPageView) getMvpView()).showContent(commonItems, onRefresh);
                            }
                            // Added after conversion, so positions above were computed from the
                            // count before this page.
                            allItems.addAll(commonItems);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNet) {
                        super.onHandleError(throwable, isNet);
                        // The error is shown in the fragment and as a toast, using the throwable's
                        // message or the fallback string when the throwable is null.
                        if (getMvpView() instanceof CircleDetailListFragment) {
                            ((CircleDetailListFragment) getMvpView()).showErrorShortContent(throwable != null ? throwable.getMessage() : ResourceUtils.getString(R.string.error_view_data), 1);
                            ToastUtils.showMessage(throwable != null ? throwable.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                        }
                    }


                });
    }

    private List<CommonItem> convertToItems(List<DynamicShortContentInfo> list, boolean onRefresh) {
        displayItems.clear();
        for (int i = 0; i < list.size(); i++) {
            DynamicShortContentInfo item = list.get(i);
            CommonItem commonItem = new CommonItem();
            // Example: a refresh of 3 items gives positions 1, 2, 3, and a following page of 2
            // gives 3+0+1=4 and 3+1+1=5.
            item.shortContentListPos = onRefresh ? i + 1 : allItems.size() + i + 1;
            commonItem.object = item;
            // Every converted entry gets type 1 and wraps the original content object.
            commonItem.type = 1;
            displayItems.add(commonItem);
        }
        return displayItems;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadingMore() {
        loadData(false);
    }

    @Override
    public void start() {
    }
}
