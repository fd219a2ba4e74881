/*
 * View contract for a paged list of FeedNewsUpdateInfo that takes extra Audio playlist batches and
 * can receive interest data, which is ignored unless an implementer overrides the default.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FeedNewsUpdateInfo;
import com.ixratia.app.entity.FlashInterest;
import com.ixratia.app.player.model.Audio;

import java.util.List;

public interface FlashListView extends ListPageView<List<FeedNewsUpdateInfo>> {

    void addMoreFlashAudioPlaylist(List<Audio> playList);

    default void getInterestListSuccess(List<FlashInterest.Interest> data) {
    }
}
