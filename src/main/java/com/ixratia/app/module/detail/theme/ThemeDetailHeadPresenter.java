/*
 * Loads the header data of one theme detail page and toggles push subscription for it, reporting
 * both results to the bound ThemeDetailHomeActivity. The item id is fixed at construction. start()
 * triggers a first non-refresh header load, and getThemeDetailHead can be called again with
 * isRefresh set. Both requests pass through a ResponseFilters map and
 * RxSchedulers.switchSchedulers(this) before reaching an ApiSubscriber, and every view call first
 * checks that the view is still attached.
 */
package com.ixratia.app.module.detail.theme;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ThemeDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;

public class ThemeDetailHeadPresenter extends BasePresenter<ThemeDetailHomeActivity> {

    private String itemId;

    ThemeDetailHeadPresenter(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public void start() {
        getThemeDetailHead(false);
    }

    /**
     * 获取专题详情头
     */
    public void getThemeDetailHead(boolean isRefresh) {
        // With an empty item id no request is made and the view receives no callback.
        if (StringUtils.isEmpty(itemId)) return;
        ApiFactory.getContentApi().getThemeDetail(1,1,itemId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ThemeDetailInfo>() {
                    @Override
                    protected void onHandleSuccess(ThemeDetailInfo data) {
                        renderHeader(data);
                    }

                    protected void renderHeader(ThemeDetailInfo data) {
                        if (getMvpView() == null) return;
                        // isRefresh is passed through unchanged from the caller; the shade is then
                        // updated with both flags false.
                        getMvpView().setHeaderView(data, isRefresh);
                        getMvpView().setShadeView(false, false);
                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean isNetWorkError) {
                        if (getMvpView() == null) return;
                        // Failures go to setShadeView together with the throwable's message.
                        getMvpView().setShadeView(false, true, t.getMessage());
                    }
                });
    }

    /**
     * The itemId parameter shadows the field, so the request uses whatever id the caller passes.
     * showPush picks the callback: 1 reports openPushSuccess, and any other value reports
     * unPushSuccess.
     */
    public void columnPush(String itemId, int showPush, boolean isPush) {
        ApiFactory.userAPI().subscribePush(1,1,itemId,2,showPush)
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse data) {
                        handlePushResponse(data);
                    }

                    protected void handlePushResponse(ApiResponse data) {
                        super.onHandleSuccess(data);
                        // Only a response code of 0 reaches the view; other codes end silently
                        // here.
                        if (data.code == 0) {
                            if (showPush == 1) {
                                if (getMvpView() != null) {
                                    getMvpView().openPushSuccess(itemId, isPush);
                                }
                            } else {
                                if (getMvpView() != null) {
                                    getMvpView().unPushSuccess(itemId);
                                }
                            }
                        }
                    }
                });
    }
}
