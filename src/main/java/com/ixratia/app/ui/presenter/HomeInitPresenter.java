/*
 * Fires three independent startup requests from start. The bottom navigation and home top
 * navigation are saved as JSON into AppSettings when non-empty, and the skin config goes to
 * SkinManager. The requests run in parallel and may finish in any order. Only the skin request
 * reports back to the view, on success and on error alike.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.SkinZipInfo;
import com.ixratia.app.entity.base.ResponseList;
import com.ixratia.app.module.skin.SkinManager;
import com.ixratia.app.ui.callback.SkinView2;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.core.rx.RxSchedulers;

/**
 * 启动页初始化：拉取并保存底部导航（mis/nav）、首页顶部导航（mis/nav/home/nav）和皮肤配置（mis/sys/skin/v2）。
 * 导航在下次创建主页面时生效（MainTabPresenter 在构造时读取）；皮肤处理完后回调 {@link SkinView2#onNeedSkin()}，
 * 请求失败时也回调，开屏广告不会一直等待。
 */
public class HomeInitPresenter extends BasePresenter<SkinView2> {

    @Override
    public void start() {
        // There is no ordering between the three calls; each one subscribes on its own.
        loadBottomNav();
        loadHomeTopNav();
        loadSkin();
    }

    /**
     * 底部导航，空列表不覆盖已保存的配置
     */
    private void loadBottomNav() {
        // No error handler is overridden here, so a failure leaves the saved list as it was.
        ApiFactory.homeApi()
                .navList(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ResponseList.NavInfoList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.NavInfoList navInfoList) {
                        // A null reply or an empty navList is skipped, keeping the previously
                        // saved list.
                        if (navInfoList != null && StringUtils.notEmpty(navInfoList.navList)) {
                            AppSettings.updateNavList(JsonUtils.toJson(navInfoList.navList));
                        }
                    }

                    // Returns false for any error, declining the toast for this background
                    // request.
                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return false;
                    }
                });
    }

    /**
     * 首页顶部导航（资讯 10001、视听 10003 等）
     */
    private void loadHomeTopNav() {
        ApiFactory.homeApi()
                .homeNav(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ResponseList.NavInfoList>() {
                    @Override
                    protected void onHandleSuccess(ResponseList.NavInfoList navInfoList) {
                        // Uses the same guard as the bottom navigation: only a non-empty list
                        // overwrites the saved top navigation.
                        if (navInfoList != null && StringUtils.notEmpty(navInfoList.navList)) {
                            AppSettings.updateHomeTopList(JsonUtils.toJson(navInfoList.navList));
                        }
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return false;
                    }
                });
    }

    /**
     * 皮肤包：SkinManager 校验、下载或加载，之后通知启动页
     */
    private void loadSkin() {
        ApiFactory.homeApi()
                .checkSkinV2(1, 1)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<SkinZipInfo>() {
                    @Override
                    protected void onHandleSuccess(SkinZipInfo skinZipInfo) {
                        SkinManager.getInstance().start(skinZipInfo);
                        // The notification follows SkinManager.start in the same callback, and the
                        // error path notifies too.
                        notifyNeedSkin();
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWork) {
                        // A failure still notifies, so the waiting page is released.
                        notifyNeedSkin();
                    }

                    @Override
                    protected boolean isShowToast(Throwable t) {
                        return false;
                    }
                });
    }

    /**
     * Dropped silently when no view is attached.
     */
    private void notifyNeedSkin() {
        if (getMvpView() != null) {
            getMvpView().onNeedSkin();
        }
    }
}
