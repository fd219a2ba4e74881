/*
 * Loads one flash audio item by the id given at construction and hands it to the audio detail
 * view. start() fetches the detail, unwraps the response data with ResponseFilters, maps it
 * through AudioDetailMapper, switches schedulers, and then reports to mvpView. Both the success
 * and the error handler end in a single updateAudioDetail call, with the same -1 second argument.
 */
package com.ixratia.app.module.flashaudio

import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import com.ixratia.core.rx.RxSchedulers
import com.ixratia.app.module.tabHome.listAudio.detail.AudioDetailContract
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio

class FlashAudioDetailPresenter(var itemId: Long): AudioDetailContract.AudioDetailPresenter() {
    override fun start() {
        ApiFactory.getContentApi()
                .getFlashAudioDetail(1, 1, itemId)
                .map(ResponseFilters.filterData())
                .map(AudioDetailMapper)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(object : ApiSubscriber<RawAudio>() {
                    override fun onHandleSuccess(audio: RawAudio?) {
                        super.onHandleSuccess(audio)
                        mvpView.updateAudioDetail(audio, -1)
                    }

                    // On any error the view receives null in place of audio, and the superclass
                    // handler is not called.
                    override fun onHandleError(e: Throwable, isPresentError: Boolean) {
                        mvpView.updateAudioDetail(null, -1)
                    }
                })
    }
}
