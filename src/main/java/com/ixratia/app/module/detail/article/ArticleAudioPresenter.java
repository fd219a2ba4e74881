/*
 * Fetches an article's audio list and reports article audio through the content API, and passes
 * the converted list to an ArticleAudioView. In loadArticleContentAudioList the response is
 * unwrapped to its data, turned into Audio objects by toAudioList, moved onto schedulers tied to
 * this presenter, and then handed to the view. reportArticleContentAudio runs only the
 * response-code filter and does nothing with a success. Both requests fail silently: isShowToast
 * returns false and onHandleError is empty.
 */
package com.ixratia.app.module.detail.article;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AudioFlowInfo2;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;

import java.util.ArrayList;
import java.util.List;

public class ArticleAudioPresenter extends BasePresenter<ArticleAudioView> {

    public ArticleAudioPresenter() {
    }

    @Override
    public void start() {

    }

    public void loadArticleContentAudioList(String articleId) {
        ApiFactory.getContentApi()
                .getArticleContentAudioList(1L, 1L, articleId)
                .map(ResponseFilters.filterData())
                .map(ArticleAudioPresenter::toAudioList)
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The value arriving here is the list built by toAudioList in the map step
                        // above, so this cast matches that step.
                        showAudioList((List<Audio>) o);
                    }

                    protected void showAudioList(List<Audio> audioList) {
                        // The base success handling runs before the view is notified.
                        super.onHandleSuccess(audioList);
                        getMvpView().onLoadArticleContentAudioList(audioList);
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                    }
                });
    }

    /**
     * Converts each entry in its original order, so an empty audioList gives an empty list. If the
     * audioList field is null, the for-each loop throws a NullPointerException inside the map
     * step.
     */
    private static List toAudioList(AudioFlowInfo2 audioFlowInfo) {
        List<Audio> audioList = new ArrayList<>();
        for (AudioFlowInfo2.AudioInfo info : audioFlowInfo.audioList) {
            audioList.add(AudioConverter.convertAudioFlowInfoOld(info));
        }
        return audioList;
    }

    public void reportArticleContentAudio(String articleId) {
        ApiFactory.getContentApi()
                .reportArticleContentAudio(1L, 1L, articleId)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    protected void handleResponse(ApiResponse apiResponse) {

                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetWorkError) {
                    }
                });
    }
}
