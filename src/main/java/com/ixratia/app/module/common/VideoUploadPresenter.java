/*
 * Requests the video-upload record for one video through the content API. The request passes the
 * constants 1 and 1, the stored video id and the current user's id. setVideoId has to be called
 * before getVideoUpload, because the request reads the field at call time.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;

public class VideoUploadPresenter extends BasePresenter<SimpleView> {

    /**
     * Null until setVideoId runs; getVideoUpload sends whatever value it holds at that moment.
     */
    private String videoId;

    @Override
    public void start() {

    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void getVideoUpload() {
        ApiFactory.getContentApi()
                .getVideoUpload(1, 1, videoId, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(Object t) {
                        handleVideoResponse((ApiResponse) t);
                    }

                    protected void handleVideoResponse(ApiResponse response) {

                    }

                    @Override
                    protected void onHandleError(Throwable t, boolean hasShownNetError) {

                    }
                });
    }
}
