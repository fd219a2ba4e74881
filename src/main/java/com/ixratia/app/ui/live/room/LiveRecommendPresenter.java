/*
 * Fetches the recommended live rooms for a live id on demand and passes the list to the view.
 * start does nothing, so liveRecommend must be called explicitly.
 */
package com.ixratia.app.ui.live.room;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.live.LiveRecommendInfo;
import com.ixratia.app.ui.callback.LiveRecommendView;

public class LiveRecommendPresenter extends BasePresenter<LiveRecommendView> {
    @Override
    public void start() {
    }

    /**
     * The live id comes from the caller rather than from presenter state, so repeated calls can
     * query different rooms.
     */
    public void liveRecommend(String liveId) {
        ApiFactory.getLiveApi().liveRecommend(1L, 1L, liveId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this)).subscribe(new ApiSubscriber() {
            @Override
            protected void onHandleSuccess(Object t) {
                showRecommendList((LiveRecommendInfo) t);
            }

            protected void showRecommendList(LiveRecommendInfo info) {
                // Only recomLiveList is forwarded. Failures get only the base handling, so the
                // view receives no callback on error.
                getMvpView().recommendList(info.recomLiveList);
            }

            @Override
            protected void onHandleError(Throwable e, boolean isNetError) {
                super.onHandleError(e, isNetError);
            }
        });
    }
}
