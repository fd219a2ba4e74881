/*
 * Loads the audio flow page by page, 20 items per request, and follows the server's pageCallback
 * cursor. Each item with template material becomes both a list row and an Audio in audioList.
 * Items without material are skipped in both lists, so row order and playback order stay the same.
 * indexOf maps a clicked id back to a playback index.
 */
package com.ixratia.app.module.tabLive.allaudio

import com.ixratia.api.ApiFactory
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2
import com.ixratia.app.entity.AudioFlowInfo
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.model.AudioConverter
import com.ixratia.app.utils.ReadRecordUtils
import rx.Observable

/**
 * 全部音频【音频列表】Presenter：分页读取 mis/page/audio/flow，每条转成列表项和播放用的 Audio
 */
class AllAudioListPresenter : IPageRefreshPresenter2<AudioFlowInfo, AudioFlowInfo2.AudioInfo>() {

    /**
     * Holds one Audio per row converted since the last refresh and grows with each loaded page.
     * AllAudioListFragment passes it whole to the player.
     */
    val audioList = mutableListOf<Audio>()

    override fun requestData(isRefresh: Boolean): Observable<ApiResponse<AudioFlowInfo>> {
        if (isRefresh) {
            // A refresh clears the cursor and the playback list before the request, so stale pages
            // are not mixed in.
            cursor = ""
            audioList.clear()
        }
        return ApiFactory.getContentApi().getAudioFlow(1L, 1L, 20, if (isRefresh) 0 else 1, cursor)
    }

    override fun provideConverter(info: AudioFlowInfo): List<AudioFlowInfo2.AudioInfo> {
        // Both values are taken from the latest response and drive the next load-more request.
        cursor = info.pageCallback
        nextState = info.hasNextPage
        val items = mutableListOf<AudioFlowInfo2.AudioInfo>()
        info.itemList?.forEach { flowItem ->
            val material = flowItem.templateMaterial ?: return@forEach
            val item = AudioFlowInfo2.AudioInfo()
            item.widgetId = material.itemId
            item.widgetTitle = material.widgetTitle
            item.widgetImage = material.widgetImage
            item.duration = material.duration
            item.publishTime = material.publishTime
            item.audioUrl = material.url
            item.route = flowItem.route
            // Read state is looked up by the item id as a string.
            item.isRead = ReadRecordUtils.isRead(item.widgetId.toString())
            items.add(item)
            audioList.add(AudioConverter.convertAudioFlowInfo(flowItem))
        }
        return items
    }

    fun indexOf(id: Long): Int {
        val index = audioList.indexOfFirst { it.id == id }
        // An id that is not found returns 0 rather than -1, so the player always receives a valid
        // start index.
        return if (index != -1) index else 0
    }
}
