/*
 * Loads pages of article audio from the content API and, as each page is converted, marks every
 * item's read state from the read-record store and appends a converted Audio copy to
 * articleAudioList. A refresh resets the paging cursor and empties that list, and later pages
 * append to it, so the list mirrors every loaded item in order. indexOf maps an audio id to its
 * position in that list.
 */
package com.ixratia.app.module.tabLive.allaudio.article

import com.ixratia.api.ApiFactory
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2
import com.ixratia.app.entity.AudioFlowInfo2
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.model.AudioConverter
import com.ixratia.app.utils.ReadRecordUtils
import rx.Observable

class AllArticleListPresenter : IPageRefreshPresenter2<AudioFlowInfo2, AudioFlowInfo2.AudioInfo>() {

    val articleAudioList = mutableListOf<Audio>()

    /**
     * Saves the page cursor and next-page flag for the following requestData call; items are only
     * appended here, so the list grows across pages until a refresh clears it.
     */
    override fun provideConverter(audioFlowInfo: AudioFlowInfo2): List<AudioFlowInfo2.AudioInfo> {
        mPageCallback = audioFlowInfo.pageCallback
        nextState = audioFlowInfo.hasNextPage
        val audioList: MutableList<AudioFlowInfo2.AudioInfo> = audioFlowInfo.audioList
        for (item in audioList) {
            item.isRead = ReadRecordUtils.readRecordStore.isRead(item.widgetId.toString())
            articleAudioList.add(AudioConverter.convertAudioFlowInfo(item))
        }
        return audioList
    }

    override fun requestData(refresh: Boolean): Observable<ApiResponse<AudioFlowInfo2>> {
        // A refresh sends pageEvent 0 with an empty cursor; any other request sends 1 with the
        // cursor saved by the previous provideConverter call.
        var pageEvent = 1
        if (refresh) {
            mPageCallback = ""
            pageEvent = 0
            articleAudioList.clear()
        }
        return ApiFactory.getContentApi().getArticleAudioList(1, 1, 20, pageEvent, mPageCallback)
    }

    fun indexOf(id: Long): Int {
        val index = articleAudioList.indexOfFirst { return@indexOfFirst it.id == id }
        // Falls back to the first item when the id is not in the list
        return if (index != -1) {
            index
        } else 0
    }
}
