/*
 * Loads the column's goods detail and the user's balance as two requests and combines them in
 * buildHeader. The result is a column model plus a share card, which go to the view's
 * setHeaderView. Any error that reaches the subscriber logs it and passes (null, null) to the
 * view. The balance stream first goes through catchExceptionToNullAllowLogin before it joins the
 * zip. buildHeader also caches the share info and column name in fields; getShareData returns the
 * share info, and getColumnId gives the fragments the id.
 */
package com.ixratia.app.module.tabSubscribe.home;

import android.util.Pair;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ShareData;
import com.ixratia.app.entity.subscribe.Balance;
import com.ixratia.app.entity.subscribe.GoodsDetail;
import com.ixratia.app.module.common.share.bean.ShareInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;
import com.ixratia.app.module.detail.kkcolumn.KKColumnPresenter;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.widget.Logger;
import rx.Observable;

/**
 * 订阅pager页
 */
public class SubscribeHomePresenter extends BasePresenter<SubscribeHomeView> {

    /**
     * Written inside buildHeader, which runs within the Rx chain rather than the subscriber
     * callback, and read through getShareData. volatile makes that write visible to other threads.
     */
    private volatile ShareInfo shareData;
    private volatile String columnName; // 开课专栏的名称
    private String columnId;

    public SubscribeHomePresenter(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public void start() {
        // zip waits for one item from each request before calling buildHeader. switchSchedulers is
        // applied after the zip, so it covers the combined chain.
        Observable.zip(
                ApiFactory.newsApi().goodsDetail(columnId).map(ResponseFilters.filterData()),
                ApiFactory.getPayAPI().getBalance()
                        .map(ResponseFilters.filterData())
                        .compose(RxSchedulers.catchExceptionToNullAllowLogin()),
                this::buildHeader)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Pair<KKColumnModel, ShareCardInfo>>() {
                    @Override
                    protected void onHandleSuccess(Pair<KKColumnModel, ShareCardInfo> kkColumnModelShareCardInfoPair) {
                        // Pair.first holds the column model and second the share card, so they are
                        // swapped here to match setHeaderView's parameter order.
                        getMvpView().setHeaderView(kkColumnModelShareCardInfoPair.second, kkColumnModelShareCardInfoPair.first);
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetWorkError) {
                        Logger.e(error.toString());
                        getMvpView().setHeaderView(null, null);
                    }
                });
    }

    /**
     * Returns null when goodsDetail is null. Otherwise the share info takes its title, cover, url
     * and description from getGeneral(), except the second title, which comes from another
     * share-data entry. summary_cover and distribution_scale become the card's avatar and title.
     */
    private Pair<KKColumnModel, ShareCardInfo> buildHeader(GoodsDetail goodsDetail, Balance balanceData) {
        if (goodsDetail != null) {
            KKColumnModel columnModel = KKColumnPresenter.initData(goodsDetail, balanceData);
            ShareData shareData = goodsDetail.getShareData();
            final ShareData.Default aDefault = shareData.getGeneral();
            ShareInfo info = new ShareInfo(String.valueOf(goodsDetail.getId()), aDefault.getTitle(),
                    shareData.getYoudao().getTitle(), aDefault.getCover(), aDefault.getUrl());
            info.setDescription(aDefault.getDescription());
            this.shareData = info;
            // 设置专栏名称到header里
            columnName = goodsDetail.getName();
            ShareCardInfo infoPair = new ShareCardInfo.ShareCardInfoBuilder()
                    .avatar(goodsDetail.summary_cover)
                    .name(columnName)
                    .title(goodsDetail.distribution_scale)
                    .intro(goodsDetail.getDescription())
                    .build();
            return Pair.create(columnModel, infoPair);
        }
        return null;
    }

    public String getColumnId() {
        return columnId;
    }

    public ShareInfo getShareData() {
        return shareData;
    }
}
