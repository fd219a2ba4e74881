/*
 * Loads ads for one or more slot positions and reports them to an AdView keyed by position id. It
 * also prefetches ad creatives and fires click and exposure tracking URLs. The constructors build
 * the comma-joined positions string that start and downloadPreAd both send. start parses each ad's
 * JSON content and drops ads that fail to parse, while downloadPreAd flattens nested preload lists
 * into one URL per creative. The static tracking methods need no presenter instance and discard
 * every result and error.
 */
package com.ixratia.app.module.ad;

import android.util.SparseArray;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AdPreInfo;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.service.WebAppJobService;
import com.ixratia.app.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AdPresenter extends BasePresenter<AdView> {

    /**
     * Comma-separated position ids sent to both getAdList and getAdPreList.
     */
    String positions = "";

    public AdPresenter(int position) {
        positions = String.valueOf(position);
    }

    /**
     * Appends each id followed by a comma, then cuts the last character. For example, (43, 47,
     * 111) builds "43,47,111," and stores "43,47,111".
     */
    public AdPresenter(int... positions) {
        StringBuilder sb = new StringBuilder();
        for (int position : positions) {
            sb.append(position).append(",");
        }
        this.positions = sb.substring(0, sb.length() - 1);
    }

    /**
     * Requests ads for positions and delivers them to onShowAd. An empty adList is mapped to null,
     * which handleAds treats the same as empty, so the view still gets an empty SparseArray.
     */
    @Override
    public void start() {
        ApiFactory.getAdApi()
                .getAdList(positions)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .map(new Func1<ResponseList.AdInfoList, List<AdInfo>>() {

                    @Override
                    public List<AdInfo> call(ResponseList.AdInfoList adInfoList) {
                        if (StringUtils.notEmpty(adInfoList.adList)) {
                            return adInfoList.adList;
                        }
                        return null;
                    }
                })
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        List<AdInfo> adInfoList = (List<AdInfo>) data;
                        handleAds(adInfoList);
                    }

                    // AdContentInfo.toObject parses each ad's adJsonContent, and ads for which it
                    // returns null are dropped. Kept ads are stored under positionId, so when two
                    // ads share a position only the later one remains.
                    protected void handleAds(List<AdInfo> adInfoList) {
                        SparseArray<AdInfo> adInfoSparseArray = new SparseArray<>();
                        if (StringUtils.notEmpty(adInfoList)) {
                            for (AdInfo adInfo : adInfoList) {
                                AdContentInfo adContentInfo = AdContentInfo.toObject(adInfo.adJsonContent);
                                if (adContentInfo != null) {
                                    adInfo.adContentInfo = adContentInfo;
                                    adInfoSparseArray.put(adInfo.positionId, adInfo);
                                }
                            }
                        }
                        getMvpView().onShowAd(adInfoSparseArray);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                        getMvpView().onRequestAdError();
                    }

                    // Returns false for every error, opting ad requests out of ApiSubscriber's
                    // isShowToast handling.
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }


    /**
     * Sends one click callback per URL through flatMap on the computation scheduler. Each emitted
     * response is delayed by 500 ms before EmptySubscriber ignores it. A list that
     * StringUtils.isEmpty reports as empty returns without any request.
     */
    public static void adClick(List<String> adClickUrlList) {
        if (StringUtils.isEmpty(adClickUrlList)) {
            return;
        }
        Observable.from(adClickUrlList).flatMap(s -> requestClick(s))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new EmptySubscriber<>());

    }


    private static Observable requestClick(String s) {
        return ApiFactory.getAdUrlApi().clickCallback(s);
    }

    /**
     * 处理曝光事件
     */
    public static void adExposure(AdInfo adInfo) {
        // Exposure is reported at most once per AdInfo object. The flag is set before any request,
        // so a second call returns here even if the first had no URLs or its requests failed.
        if (adInfo == null) {
            return;
        }

        if (adInfo.isExposured) {
            return;
        }
        adInfo.isExposured = true;
        if (StringUtils.notEmpty(adInfo.adExposureUrlList)) {
            Observable.from(adInfo.adExposureUrlList).flatMap(s -> requestExposure(s))
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.computation())
                    .subscribe(new EmptySubscriber<>());
        }
    }

    private static Observable requestExposure(String s) {
        return ApiFactory.getAdUrlApi().exposeCallback(s);
    }

    /**
     * Ignores every event. The explicit empty onError keeps RxJava from raising
     * OnErrorNotImplementedException when a tracking request fails.
     */
    private static class EmptySubscriber<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(T t) {

        }
    }

    /**
     * 预下载广告的 H5 资源或图片
     */
    public void downloadPreAd() {
        // Unwraps the preload list and flattens each AdPreInfo into its preShowAdList ads. It then
        // parses each ad's content and picks one URL per ad, preferring h5ResourceUrl over imgUrl.
        // Null lists and null entries become empty streams and are skipped.
        ApiFactory.getAdApi()
                .getAdPreList(positions)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .map(new Func1<ResponseList.AdInfoPreList, List<AdPreInfo>>() {
                    @Override
                    public List<AdPreInfo> call(ResponseList.AdInfoPreList adInfoPreList) {
                        return adInfoPreList.adList;
                    }
                })
                .flatMap(new Func1<List<AdPreInfo>, Observable<AdPreInfo>>() {
                    @Override
                    public Observable<AdPreInfo> call(List<AdPreInfo> adPreInfos) {
                        if (adPreInfos == null) {
                            return Observable.empty();
                        }
                        return Observable.from(adPreInfos);
                    }
                })
                .flatMap(new Func1<AdPreInfo, Observable<AdInfo>>() {
                    @Override
                    public Observable<AdInfo> call(AdPreInfo adPreInfo) {
                        if (adPreInfo == null || adPreInfo.preShowAdList == null) {
                            return Observable.empty();
                        }
                        return Observable.from(adPreInfo.preShowAdList);
                    }
                })
                .map(new Func1<AdInfo, AdContentInfo>() {
                    @Override
                    public AdContentInfo call(AdInfo adPreInfo) {
                        if (adPreInfo == null || StringUtils.isEmpty(adPreInfo.adJsonContent)) {
                            return null;
                        }
                        return AdContentInfo.toObject(adPreInfo.adJsonContent);
                    }
                })
                .map(new Func1<AdContentInfo, String>() {
                    // Content with both h5ResourceUrl and imgUrl yields the H5 URL, and content
                    // with only imgUrl yields the image. With neither, or with unparsed content,
                    // null is passed on to the downloader.
                    @Override
                    public String call(AdContentInfo adContentInfo) {
                        if (adContentInfo == null) {
                            return null;
                        }
                        if (StringUtils.notEmpty(adContentInfo.h5ResourceUrl)) {
                            return adContentInfo.h5ResourceUrl;
                        } else if (StringUtils.notEmpty(adContentInfo.imgUrl)) {
                            return adContentInfo.imgUrl;
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        String url = (String) data;
                        downloadLogo(url);
                    }

                    // Each URL, which can be null, goes to WebAppJobService.downLoadLogoPreAd.
                    // There is no onHandleError override, so failures use ApiSubscriber's default
                    // handling.
                    protected void downloadLogo(String logo) {
                        WebAppJobService.downLoadLogoPreAd(logo);
                    }
                });
    }
}
