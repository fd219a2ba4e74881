/*
 * Loads the audio flow page by page for `AudioFlowFragment` and, alongside the items, builds a
 * parallel `Audio` queue for the player. `requestData` decides between a fresh load and the next
 * page using the shared cursor. `collectItems` stores the returned cursor and has-next flag for
 * the following request, marks each item's read state and appends its converted `Audio`. Because
 * refresh clears the queue and each page appends to it, queue positions follow the order in which
 * items were loaded.
 */
package com.ixratia.app.module.tabHome.listAudio;

import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.utils.ReadRecordUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AudioFlowPresenter extends IPageRefreshPresenter2 {

    /**
     * Read by the fragment to start playback; it is cleared only on refresh and grows by one entry
     * per loaded item.
     */
    public List<Audio> audioList = new ArrayList<>();

    @Override
    protected List provideConverter(Object list) {
        return collectItems((AudioFlowInfo) list);
    }

    @Override
    protected Observable<ApiResponse<AudioFlowInfo>> requestData(boolean isRefresh) {
        int refresh = 1;// 0 刷新，1加载更多
        if (isRefresh) {
            // Clearing the cursor and the queue together restarts paging from the top and keeps
            // queue indices aligned with the new list.
            cursor = "";
            refresh = 0;// 0 刷新，1加载更多
            audioList.clear();
        }
        // Requests pages of 20 items, passing the cursor from the previous response (empty on
        // refresh).
        return ApiFactory.getContentApi().getAudioFlow(1L, 1L, 20, refresh, cursor);
    }

    protected List<AudioFlowInfo.AudioFlowItemList> collectItems(AudioFlowInfo audioFlow) {
        // The page callback becomes the cursor of the next load-more request, and hasNextPage
        // controls whether another page is requested.
        cursor = audioFlow.pageCallback;
        nextState = audioFlow.hasNextPage;
        for (AudioFlowInfo.AudioFlowItemList it : audioFlow.itemList) {
            // The read flag comes from the local record store, so items played earlier show as
            // read after any reload.
            it.isRead = ReadRecordUtils.readRecordStore.isRead(String.valueOf(it.itemId));
            audioList.add(AudioConverter.convertAudioFlowInfo(it));
        }
        return audioFlow.itemList;
    }

    /**
     * Linear search by id that gives the queue position of the first match; an unmatched id gives
     * 0 and is not reported as an error.
     */
    public int indexOf(long audioId) {
        for (Audio it : audioList) {
            if (it.getId() == audioId)
                return audioList.indexOf(it);
        }
        return 0;
    }
}
