/*
 * Pages through the flash audio list from the content API, 20 items per request, and passes a
 * cursor from one response into the next request. The converter stores the cursor and the has-next
 * flag, marks each item's read state, and copies each item into flashAudioList as a player Audio.
 * indexOf searches that copy by id. A refresh resets the cursor and clears the copy before the
 * first page is fetched again.
 */
package com.ixratia.app.module.tabLive.allaudio.flash

import com.ixratia.api.ApiFactory
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.model.AudioConverter
import com.ixratia.app.utils.ReadRecordUtils
import rx.Observable

/**
 * desc: 全部音频【快讯列表】Presenter
 */
class AllFlashListPresenter : IPageRefreshPresenter2<AudioFlowInfo2, AudioFlowInfo2.AudioInfo>() {

    /**
     * Grows in response order across pages until a refresh clears it.
     */
    val flashAudioList = mutableListOf<Audio>()

    override fun requestData(refresh: Boolean): Observable<ApiResponse<AudioFlowInfo2>> {
        // Weight is 0 for a refresh and 1 when loading more.
        val weight = if (refresh) {
            cursor = ""
            flashAudioList.clear()
            0
        } else {
            1
        }
        return ApiFactory.getContentApi().getFlashAudioList(1, 1, 20, weight, cursor, 0)
    }

    override fun provideConverter(audioFlowInfo: AudioFlowInfo2): List<AudioFlowInfo2.AudioInfo> {
        // The next non-refresh request continues from this page callback.
        cursor = audioFlowInfo.pageCallback
        nextState = audioFlowInfo.hasNextPage
        audioFlowInfo.audioList.forEach {
            it.isRead = ReadRecordUtils.isRead(it.widgetId.toString())
            flashAudioList.add(AudioConverter.convertAudioFlowInfo(it))
        }
        return audioFlowInfo.audioList
    }

    fun indexOf(id: Long): Int {
        return flashAudioList.indexOfFirst { it.id == id }.let {
            // An id that is not found maps to 0, the first entry, rather than -1.
            if (it != -1) it else 0
        }
    }
}
