/*
 * Fetches the screen's detail data, turns it into a ShareCardInfo holding the id, title and cover,
 * and hands it to LiveDryActivity for the header. On success the shade view is set with (false,
 * false), and on error with (false, true). The activity calls start at setup and again from
 * starRefresh, and each call makes a new request.
 */
package com.ixratia.app.module.tabLive.livedry;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveDryDetailInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import rx.functions.Func1;

public class LiveDryPresenter extends BasePresenter<LiveDryActivity> {

    @Override
    public void start() {
        // The same two fixed arguments are sent on every call.
        ApiFactory.getLiveApi().liveDryDetail(1L, 1L)
                .map(ResponseFilters.filterData())
                .map(new Func1<LiveDryDetailInfo, ShareCardInfo>() {
                    @Override
                    public ShareCardInfo call(LiveDryDetailInfo liveDryDetail) {
                        return new ShareCardInfo.ShareCardInfoBuilder()
                                .id(liveDryDetail.categoryId)
                                .title(liveDryDetail.categoryTitle)
                                .cover(liveDryDetail.categoryImage).build();
                    }
                })
                .compose(RxSchedulers.<ShareCardInfo>switchSchedulers())
                .subscribe(new ApiSubscriber<ShareCardInfo>() {
                    @Override
                    protected void onHandleSuccess(ShareCardInfo shareCardInfo) {
                        bindHeader(shareCardInfo);
                    }

                    protected void bindHeader(ShareCardInfo shareCardInfo) {
                        getMvpView().setHeaderData(shareCardInfo);
                        // Hiding happens only after the header data is set, so the shade stays
                        // until the title and cover are applied.
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean hasCache) {
                        getMvpView().setShadeView(false, true);
                    }
                });
    }
}
