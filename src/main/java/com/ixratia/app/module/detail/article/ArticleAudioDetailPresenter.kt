/*
 * Loads the audio attached to one article and passes it to the audio detail view. start() sends
 * one request for the current mArticleId. The response is unwrapped by the data filter, copied
 * field by field into a RawAudio, and delivered through an ApiSubscriber. Both outcomes call
 * updateAudioDetail with -1 as the second argument: success passes the audio and failure passes
 * null. updateArticleMeta only swaps the id and does not reload, so a caller that gets true must
 * call start() again to fetch the new article's audio.
 */
package com.ixratia.app.module.detail.article

import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.api.ApiFactory
import com.ixratia.app.entity.AudioDetailInfos
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio

class ArticleAudioDetailPresenter(var mArticleId: Long) : AudioDetailContract.AudioDetailPresenter() {

    /**
     * 更新文章 id，有变化时返回 true
     */
    fun updateArticleMeta(articleIdV: Long): Boolean {
        // The comparison decides the result. With mArticleId 5, passing 5 leaves the state
        // unchanged and returns false, while passing 7 stores 7 and returns true.
        if (this.mArticleId != articleIdV) {
            this.mArticleId = articleIdV
            return true
        }
        return false
    }

    private fun loadArticleAudioDetail() {
        // mArticleId is read when the request is built, so an id changed afterwards only affects
        // the next start() call.
        ApiFactory.getContentApi()
                .getArticleAudioDetail(1, 1, mArticleId)
                .map(ResponseFilters.filterData())
                .map { detail: AudioDetailInfos ->
                    RawAudio().apply {
                        this.id = detail.widgetId;
                        this.url = detail.url
                        this.title = detail.widgetTitle
                        this.duration = detail.duration
                        this.cover = detail.widgetImage
                        this.route = detail.route
                        this.detailUrl = detail.authorName
                        this.detailTitle = detail.authorRoute
                    }
                }
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<Any?>() {
                    // The subscriber is typed Any?, so the value is cast back to the RawAudio
                    // built by the map step above.
                    public override fun onHandleSuccess(t: Any?) {
                        onAudioDetail(t as RawAudio)
                    }

                    protected fun onAudioDetail(audio: RawAudio) {
                        super.onHandleSuccess(audio)
                        mvpView.updateAudioDetail(audio, -1)
                    }

                    // Network and other errors are handled alike: the view gets null, so it must
                    // treat null as having no audio.
                    override fun onHandleError(ex: Throwable, isNetWorkError: Boolean) {
                        mvpView.updateAudioDetail(null, -1)
                    }
                })
    }

    override fun start() {
        loadArticleAudioDetail()
    }
}
