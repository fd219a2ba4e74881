/*
 * Loads a video's detail and its recommendations for a VideoDetailView. start issues both requests
 * by videoId at once; they run independently, so either callback may arrive first. A successful
 * detail load records the author's id in authorId and passes the VideoInfo to onShowDesc, while
 * recommendations go to onShowDescPraise.
 */
package com.ixratia.app.module.detail.video;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.entity.VideoExtraInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.module.tabHome.listener.VideoDetailView;

public class VideoDetailPresenter extends BasePresenter<VideoDetailView> {
    public String videoId;
    /**
     * Stays null until the detail request succeeds.
     */
    public String authorId;

    public VideoDetailPresenter(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void start() {
        loadRecommendedVideos();
        // Both calls only start requests, so this order does not fix the order of their results.
        loadVideoDetail();
    }

    private void loadVideoDetail() {
        ApiFactory.getContentApi()
                .getVideoDetail(1L, 1L, videoId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onVideoInfoLoaded((VideoInfo) o);
                    }

                    protected void onVideoInfoLoaded(VideoInfo data) {
                        // Stored before the view is told, so code reached from onShowDesc already
                        // sees the new authorId.
                        VideoDetailPresenter.this.authorId = data.authorId;
                        VideoDetailPresenter.this.getMvpView().onShowDesc(data);
                    }

                    @Override
                    protected void onHandleError(Throwable exception, boolean shouldDisconnect) {
                        // Failure calls the view twice, first onShowError and then
                        // onShowDesc(null), which the view must accept. The base error handling is
                        // not invoked here.
                        VideoDetailPresenter.this.getMvpView().onShowError();
                        VideoDetailPresenter.this.getMvpView().onShowDesc(null);
                    }
                });
    }

    private void loadRecommendedVideos() {
        ApiFactory.getContentApi()
                .getVideoDetailRecom(1L, 1L, videoId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        onExtraInfoLoaded((VideoExtraInfo) o);
                    }

                    protected void onExtraInfoLoaded(VideoExtraInfo data) {
                        VideoDetailPresenter.this.getMvpView().onShowDescPraise(data);
                    }

                    // No toast for a failed recommendation request.
                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    // Failures of the recommendation request are silently ignored
                    @Override
                    protected void onHandleError(Throwable exception, boolean shouldDisconnect) {}
                });
    }



}
