/*
 * View contract for SelectedPresenter's list page: it shows CommonItem pages, takes Audio playlist
 * batches, shows a load-more indicator, and ignores the result count unless overridden.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.player.model.Audio;

import java.util.List;

public interface SelectedView extends ListPageView<List<CommonItem>> {
    void addMoreAudioPlaylist(List<Audio> playlist);

    void onShowLoading();

    default void onShowResultCount(int count) {
    }
}
