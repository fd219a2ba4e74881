/*
 * Loads the short-content feed for one channel in pages of 20, keeping the paging cursor and
 * has-next flag it inherits from the base presenter. Refresh and load-more share one request path
 * and differ only in a flag. Each response updates the cursor and next-page state, then hands the
 * items to the view, telling it whether they replace or extend the list. On failure, a view that
 * is a ShortContentView shows the error and a toast.
 */
package com.ixratia.app.module.shortContent;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.IRefreshPresenter;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.shortContent.ShortContentInfo;
import com.ixratia.app.entity.shortContent.ShortContentItemList;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;

import java.util.List;

/**
 * 短内容列表
 */
public class ShortContentListPresenter extends IRefreshPresenter<List<ShortContentItemList>> {

    private String channelId;

    public ShortContentListPresenter(String channelId) {
        this.channelId = channelId;

    }

    private void loadList(boolean isRefresh) {
        // The fifth argument is 0 on refresh and 1 on load-more; on both paths the cursor from the
        // previous response is sent.
        ApiFactory.shortContentAPI()
                .shortContentList(1, 1, this.channelId, 20, !isRefresh ? 1 : 0, this.cursor)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .compose(RxSchedulers.dismissLoadingIndicator(getMvpView()))
                .subscribe(new ApiSubscriber<ShortContentInfo>() {
                    @Override
                    protected void onHandleSuccess(ShortContentInfo info) {
                        super.onHandleSuccess(info);
                        // A null body changes nothing and the view is not updated.
                        if (info != null) {
                            // The cursor and next-page flag are updated before the view is told,
                            // so a load-more triggered from showContent already uses the new
                            // cursor.
                            ShortContentListPresenter.this.cursor = info.pageCallback;
                            ShortContentListPresenter.this.nextState = info.hasNextPage;
                            ((ListPageView) getMvpView()).showContent(info.momentsList, isRefresh);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean ignore) {
                        super.onHandleError(t, ignore);
                        // Views of other types get no message. When the throwable is null, the
                        // text falls back to a generic string.
                        if (getMvpView() instanceof ShortContentView) {
                            ((ShortContentView) getMvpView()).showErrorShortContent(t != null ? t.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                            ToastUtils.showMessage(t != null ? t.getMessage() : ResourceUtils.getString(R.string.error_view_data));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadList(true);
    }

    @Override
    public void onLoadingMore() {
        loadList(false);
    }

    @Override
    public void start() {
        // Only shows the loading indicator; the request chain dismisses it, and data loading
        // starts from onRefresh.
        getMvpView().showLoadingIndicator(true);
    }
}
