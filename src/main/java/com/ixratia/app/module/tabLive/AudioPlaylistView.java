/*
 * View contract for a paged list of CommonItem that can also receive further batches of Audio
 * entries through three separate playlist callbacks.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.player.model.Audio;

import java.util.List;

public interface AudioPlaylistView extends ListPageView<List<CommonItem>> {

    void addMoreAudioPlaylist(List<Audio> playlist);

    void addMoreArticleAudioPlaylist(List<Audio> playlist);

    void addMoreFlashAudioPlaylist(List<Audio> playlist);
}
