/*
 * Loads the live column header for the activity and hands it over as a ShareCardInfo. start covers
 * the first load with a loading shade, which is lowered on success and given the error message on
 * failure. Refresh calls from the activity reuse the same request but never touch the shade, so a
 * failed refresh leaves the current header in place.
 */
package com.ixratia.app.ui.live.column;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveHeadInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import rx.functions.Func1;

public class LiveColumnPresenter extends BasePresenter<LiveColumnActivity> {

    private String columnId;

    public LiveColumnPresenter(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public void start() {
        // The shade goes up before the request so that the first header load is covered.
        getMvpView().setShadeView(true, false);
        liveColumnHead(false);
    }

    /**
     * isRefresh separates the first load, which drives the shade, from later reloads triggered by
     * the list, which only update the header.
     */
    public void liveColumnHead(final boolean isRefresh) {
        ApiFactory.getLiveApi()
                .liveColumnHeader(1L, 1L, columnId)
                .map(ResponseFilters.<LiveHeadInfo>filterData())
                .map(new Func1<LiveHeadInfo, ShareCardInfo>() {
                    @Override
                    public ShareCardInfo call(LiveHeadInfo head) {
                        // The category fields of the response map one to one onto the share card
                        // shown in the header.
                        return new ShareCardInfo.ShareCardInfoBuilder()
                                .title(head.categoryTitle)
                                .intro(head.categoryDesc)
                                .cover(head.categoryImage)
                                .avatar(head.categoryLogo)
                                .liveNumber(head.liveNumberInfo)
                                .build();
                    }
                })
                .compose(RxSchedulers.<ShareCardInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<ShareCardInfo>() {
                    @Override
                    protected void onHandleSuccess(ShareCardInfo d) {
                        onHeaderLoaded(d);
                    }

                    protected void onHeaderLoaded(ShareCardInfo info) {
                        // The header is set before the shade is lowered, so content is in place
                        // when the first load's shade goes.
                        getMvpView().setHeaderData(info);
                        if (!isRefresh) {
                            getMvpView().setShadeView(false, false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetworkError) {
                        // Only the first load reports an error, passing the message to the shade
                        // view; failed refreshes are ignored.
                        if (!isRefresh) {
                            getMvpView().setShadeView(false, true, e.getMessage());
                        }
                    }
                });
    }
}
