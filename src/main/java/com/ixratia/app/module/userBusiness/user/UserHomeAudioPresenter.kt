/*
 * Pages through a user's audio items for the list base presenter and keeps a parallel list of
 * player Audio objects. requestData builds each request from the stored cursor. convertItems,
 * reached through provideConverter, advances the cursor and nextState and fills the Audio list
 * from each response. A refresh clears the cursor and the Audio list first, so lists holds only
 * audio from pages loaded since the last refresh, and indexOf depends on that.
 */
package com.ixratia.app.module.userBusiness.user

import com.ixratia.api.ApiFactory
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2
import com.ixratia.app.entity.AudioFlowInfo
import com.ixratia.app.entity.base.ApiResponse
import com.ixratia.app.player.model.Audio
import com.ixratia.app.player.model.AudioConverter
import com.ixratia.app.utils.ReadRecordUtils

import rx.Observable

class UserHomeAudioPresenter(val userId: String) : IPageRefreshPresenter2<AudioFlowInfo, AudioFlowInfo.AudioFlowItemList>() {
    /**
     * Holds one Audio per converted item, in response order; the fragment hands this list to the
     * player as its queue.
     */
    val lists: MutableList<Audio> = mutableListOf()

    override fun provideConverter(audioFlowInfo: AudioFlowInfo): MutableList<AudioFlowInfo.AudioFlowItemList> {
        return convertItems(audioFlowInfo)
    }

    override fun requestData(refresh: Boolean): Observable<ApiResponse<AudioFlowInfo>> {
        val direction = if (refresh) {
            // Resetting the cursor and clearing lists before the request keeps a refresh from
            // mixing in audio from earlier pages.
            cursor = ""
            lists.clear()
            0
        } else 1

        return ApiFactory.getPersonalJavaApi().getMyAudioInfo(1, 1, userId, 20, direction, cursor)
    }

    protected fun convertItems(audioFlowInfo: AudioFlowInfo): MutableList<AudioFlowInfo.AudioFlowItemList> {
        cursor = audioFlowInfo.pageCallback
        nextState = audioFlowInfo.hasNextPage
        for (itemList in audioFlowInfo.itemList) {
            // Read state comes from the stored records keyed by the item id as a string, which is
            // the same key the fragment saves on tap.
            itemList.isRead = ReadRecordUtils.isRead(itemList.itemId.toString())
            lists.add(AudioConverter.convertAudioFlowInfo(itemList))
        }
        return audioFlowInfo.itemList
    }

    /**
     * Searches by id and returns the position of the first match, or 0 when no Audio has that id;
     * for example, ids [5, 9] and id 9 give 1.
     */
    fun indexOf(id: Long): Int {
        for (audio in lists) {
            if (audio.id == id) {
                return lists.indexOf(audio)
            }
        }
        return 0
    }
}
