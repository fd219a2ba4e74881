/*
 * start runs view setup before the network call. The color request then ends either by handing
 * themeColor to the view or by doing nothing.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.LiveTopThemeColor;
import com.ixratia.app.ui.callback.TopThemeView;
import com.ixratia.core.rx.RxSchedulers;

/**
 * H5 直播间（LiveWebActivity）的 presenter：启动时先建页面再加载数据，随后按直播 id 取顶部主题色，
 * 有颜色时交给页面着色标题栏。
 */
public class LiveThemePresenter extends BasePresenter<TopThemeView> {

    /**
     * Fixed at construction; every color request uses it.
     */
    private final String liveId;

    public LiveThemePresenter(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public void start() {
        // Expects a view to be attached before start, since getMvpView() is used here without a
        // null check.
        getMvpView().initView();
        getMvpView().initData();
        loadTopThemeColor();
    }

    private void loadTopThemeColor() {
        ApiFactory.getLiveApi().liveTopThemeColor(1L, 1L, liveId)
                .map(ResponseFilters.<LiveTopThemeColor>filterData())
                .compose(RxSchedulers.<LiveTopThemeColor>switchSchedulers())
                .subscribe(new ApiSubscriber<LiveTopThemeColor>() {
                    @Override
                    protected void onHandleSuccess(LiveTopThemeColor data) {
                        // A null reply, or a view that has detached by the time the reply arrives,
                        // skips the update.
                        if (data != null && getMvpView() != null) {
                            getMvpView().showTopThemeColor(data.themeColor);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetworkError) {
                        // 取不到主题色时保留默认标题栏
                    }
                });
    }
}
