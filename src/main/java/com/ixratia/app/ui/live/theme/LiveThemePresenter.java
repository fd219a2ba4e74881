/*
 * Loads a theme's header and converts it into share card info for the activity. start switches the
 * shade on before the first request. On that first load, success switches the shade off, and
 * failure calls it with its second flag set and the error message. A refresh only updates the
 * header data.
 */
package com.ixratia.app.ui.live.theme;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveHeadInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import rx.functions.Func1;

public class LiveThemePresenter extends BasePresenter<LiveThemeActivity> {
    private String themeId;

    public LiveThemePresenter(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public void start() {
        getMvpView().setShadeView(true, false);
        liveThemeHead(false);
    }

    public void liveThemeHead(final boolean isRefresh) {
        ApiFactory.getLiveApi().liveThemeHeader(1L, 1L, themeId)
                .map(ResponseFilters.<LiveHeadInfo>filterData())
                .map(new Func1<LiveHeadInfo, ShareCardInfo>() {
                    @Override
                    public ShareCardInfo call(LiveHeadInfo headInfo) {
                        // Only the category title, description and image are carried over, as the
                        // card's title, intro and cover.
                        return new ShareCardInfo.ShareCardInfoBuilder()
                                .title(headInfo.categoryTitle)
                                .intro(headInfo.categoryDesc)
                                .cover(headInfo.categoryImage).build();
                    }
                }).compose(RxSchedulers.<ShareCardInfo>switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object t) {
                        showHeader((ShareCardInfo) t);
                    }

                    protected void showHeader(ShareCardInfo data) {
                        getMvpView().setHeaderData(data);
                        // Refreshes leave the shade as it is.
                        if (!isRefresh) {
                            getMvpView().setShadeView(false, false);
                        }
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isNetError) {
                        // On a refresh failure nothing reaches the view, and the base error
                        // handler is not called in either case.
                        if (!isRefresh) {
                            getMvpView().setShadeView(false, true, e.getMessage());
                        }
                    }
                });
    }
}
