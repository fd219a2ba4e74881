/*
 * Sets up an audio player view for an AudioDetail, combining the stored download record with the
 * live player state. bind looks the audio up in AudioDatabase by its numeric id. It treats the
 * audio as downloaded only when the record's status is 105 and the file still exists, and it
 * enables recovery only when the player is not idle and holds this same audio id. enableRecovery
 * and setDownload let the owner update the view later without rebinding.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.data.db.AudioDatabase;
import com.ixratia.app.R;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.view.KRAudioPlayerSimpleView;
import com.ixratia.app.ui.holder.BaseViewHolder;

import java.io.File;

public class AudioHolder extends BaseViewHolder<AudioDetail> {

    private boolean loaded = false;

    KRAudioPlayerSimpleView playerView;

    public AudioHolder(Context context, ViewGroup parent) {
        super(context, R.layout.view_news_detail_audio, parent);

        // The layout root is itself the player view, so itemView is cast directly.
        playerView = (KRAudioPlayerSimpleView) itemView;
    }

    @Override
    public void bind(AudioDetail audioDetail, int position) {
        if (audioDetail == null) {
            return;
        }
        // The id string must be numeric, or parseInt throws NumberFormatException.
        int audioId = Integer.parseInt(audioDetail.getId());

        AudioInfo audioInfo = AudioDatabase.INSTANCE.getQueryById(AudioInfo.class, audioId);
        boolean isDownloaded = audioInfo != null && audioInfo.getStatus() == 105;
        String filePath = audioInfo != null ? (audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "") : "";

        File file = new File(filePath);

        // Both checks are needed: a status-105 record whose file was deleted still shows as not
        // downloaded.
        boolean isDownload = isDownloaded && file.exists();
        boolean needRestore = KrAudioPlayer.playerNotIdle() && (KrAudioPlayer.getAudioId() == audioId);
        //赋值数据
        {
            playerView.setAudioInfo(audioDetail);
        }
        playerView.setDownload(isDownload);
        playerView.enableRecovery(needRestore);

        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void enableRecovery(boolean recover) {
        if (playerView != null) {
            playerView.enableRecovery(recover);
        }
    }

    public void setDownload(boolean isDownload) {
        if (playerView != null) {
            playerView.setDownload(isDownload);
        }
    }
}
