/*
 * Loads the header of one live category, maps it into a ShareCardInfo with title, intro and cover,
 * and hands it to the activity's setHeaderData. start first calls setShadeView(true, false) and
 * then loads. After that, only the initial load changes the shade view, clearing it on success or
 * passing the error message on failure, while refreshes just replace the header.
 */
package com.ixratia.app.ui.live.classify;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveHeadInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import rx.functions.Func1;

public class LiveClassifyPresenter extends BasePresenter<LiveClassifyActivity> {
    private String channelId;

    public LiveClassifyPresenter(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void start() {
        getMvpView().setShadeView(true, false);
        liveColumnHead(false);
    }

    /**
     * fromRefresh is true only when called from the activity's starRefresh, so a failed refresh
     * leaves the current header and shade untouched.
     */
    public void liveColumnHead(boolean fromRefresh) {
        ApiFactory.getLiveApi().liveClassifyHeader(1L, 1L, channelId)
                .map(ResponseFilters.filterData())
                .map(new Func1<LiveHeadInfo, ShareCardInfo>() {
                    // Only categoryTitle, categoryDesc and categoryImage reach the card.
                    @Override
                    public ShareCardInfo call(LiveHeadInfo d) {
                        return new ShareCardInfo.ShareCardInfoBuilder()
                                .title(d.categoryTitle)
                                .intro(d.categoryDesc)
                                .cover(d.categoryImage)
                                .build();
                    }
                })
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ShareCardInfo>() {
                    @Override
                    protected void onHandleSuccess(ShareCardInfo data) {
                        // Runs on every success, and the activity's fragment tag check keeps
                        // refreshes from adding a second list.
                        LiveClassifyPresenter.this.getMvpView().setHeaderData(data);
                        if (!fromRefresh) {
                            LiveClassifyPresenter.this.getMvpView().setShadeView(false, false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetwork) {
                        if (!fromRefresh) {
                            LiveClassifyPresenter.this.getMvpView().setShadeView(false, true, error.getMessage());
                        }
                    }
                });
    }
}
