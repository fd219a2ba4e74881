/*
 * Loads the community check-in widget list in pages of 20 and shows it in a ListPageView. start
 * loads the first page and onLoadingMore the next one, with pageCallback carrying the cursor from
 * the last response; onRefresh sends no request. Each response keeps only widgets that have
 * templateMaterial, as type 0 rows.
 */
package com.ixratia.app.module.tabFound.presenter;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.found.FoundUserJoinInfo;
import com.ixratia.app.entity.found.FoundWidgetListInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 发现-社区入住
 */
public class FoundUserJoinPresenter extends IRefreshPresenter<List<CommonItem>>{
    /**
     * Paging cursor from the latest response; null starts from the first page.
     */
    private String pageCallback;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadingMore() {
        loadUserJoin(false);
    }

    @Override
    public void start() {
        loadUserJoin(true);
    }

    private void loadUserJoin(final boolean refresh) {
        if (refresh) {
            // A refresh resets the cursor; the fourth request argument is 0 for a refresh and 1
            // for a load-more.
            pageCallback = null;
        }
        ApiFactory.getFoundApi().foundUserJoin(1L, 1L, 20, refresh ? 0 : 1, pageCallback)
                .map(ResponseFilters.filterCode())
                .map(new Func1<ApiResponse<FoundUserJoinInfo>, List<CommonItem>>() {
                    @Override
                    public List<CommonItem> call(ApiResponse<FoundUserJoinInfo> response) {
                        if (response != null && response.data != null) {
                            // The cursor is stored before rows are built, so the next load-more
                            // continues after this page even when it yields no rows.
                            pageCallback = response.data.pageCallback;
                            List<CommonItem> items = new ArrayList<>();
                            for (FoundWidgetListInfo widget : response.data.widgetList) {
                                CommonItem item = new CommonItem();
                                // Widgets without templateMaterial are skipped, so a page can
                                // yield fewer than 20 rows or none.
                                if (widget.templateMaterial != null) {
                                    item.type = 0;
                                    item.object = widget;
                                    items.add(item);
                                }
                            }
                            return items;
                        }
                        // A missing response or data gives a null list rather than an empty one.
                        return null;
                    }
                }).compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        super.onHandleSuccess(data);
                        List<CommonItem> items = (List<CommonItem>) data;
                        // Only an empty first page shows the empty page; an empty later page is
                        // still passed to showContent.
                        if(refresh && StringUtils.isEmpty(items)){
                            getMvpView().showEmptyPage("暂无数据");
                        }else {
                            ((ListPageView) getMvpView()).showContent(items, refresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetwork) {
                        super.onHandleError(e, isNetwork);
                        getMvpView().showErrorPage(e.getMessage(), refresh);
                    }
                });
    }
}
