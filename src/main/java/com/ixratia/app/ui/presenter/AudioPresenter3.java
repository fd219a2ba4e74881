/*
 * Loads audio details for an embedded web page, caches them and starts or toggles their playback.
 * getAudioDetail fetches a detail from the news API, converts it with convertDetail into a
 * RawAudio, stores it in audioDetails under the requested id, and reports the title, size,
 * download state and formatted duration back through a bridge callback. playOrPauseAudio later
 * reads that cache: it toggles the player when the id is already playing, or builds a one-item
 * list from the cached entry and opens it. Playback therefore only works for ids whose details
 * were fetched first.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.callback.DownloadBarView;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPresenter3 extends BasePresenter<DownloadBarView> {

    /**
     * Cache of converted details keyed by the audio id string given to getAudioDetail;
     * playCachedAudio looks entries up with String.valueOf(long), so only ids in plain decimal
     * form are found again.
     */
    public Map<String, RawAudio> audioDetails;

    @Override
    public void start() {
        getMvpView().initView();
        getMvpView().initData();
    }

    /**
     * Fetches, converts and caches one audio detail, updates the download bar, then answers the
     * callback with a JSON object holding title, size, isDownload and time.
     */
    public void getAudioDetail(String audioId, CallBackFunction callBack) {
        // The cache is created lazily here, so playCachedAudio must cope with it still being null.
        if (audioDetails == null) {
            audioDetails = new HashMap<>();
        }
        //get audio
        ApiFactory.newsApi()
                .getWebAudioDetail(audioId)
                .map(ResponseFilters.filterData())
                .map(AudioPresenter3::convertDetail)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<RawAudio>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(RawAudio rawAudio) {
                        showAudioDetail(rawAudio);
                    }

                    protected void showAudioDetail(RawAudio rawAudio) {
                        // Cached before anything else so a later playOrPauseAudio for this id can
                        // find it even if building the JSON fails.
                        audioDetails.put(audioId, rawAudio);
                        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, rawAudio.getId());
                        // status 105 marks a finished download
                        boolean isDownload = audioInfo != null && audioInfo.getStatus() == 105;
                        String filePath;
                        if (audioInfo == null) {
                            filePath = "";
                        } else {
                            filePath = audioInfo.getFilePath();
                            if (null == filePath) {
                                filePath = "";
                            }
                        }
                        File file = new File(filePath);
                        // Counts as downloaded only when the database row is finished and the file
                        // is still on disk, so a deleted file falls back to streaming.
                        boolean isExits = isDownload && file.exists();
                        AudioPresenter3.this.getMvpView().updateDownLoadBar(audioId, isExits);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("title", rawAudio.getTitle());
                            json.put("size", CommonUtils.stringForSize(rawAudio.fileSize));
                            json.put("isDownload", isExits);
                            // Example: 3725 seconds gives hour 1, minutes 2, seconds 5 and
                            // "1:02:05"; 125 seconds gives "02:05", with no hour part.
                            long totalSeconds = rawAudio.getDuration();
                            long seconds = totalSeconds % 60;
                            long minutes = (totalSeconds / 60) % 60;
                            long hour = totalSeconds / 3600;
                            String time;
                            if (hour > 0) {
                                time = String.format("%d:%02d:%02d", hour, minutes, seconds);
                            } else {
                                time = String.format("%02d:%02d", minutes, seconds);
                            }
                            json.put("time", time);
                            // The callback is optional; with null the bar is still updated and the
                            // JSON is just dropped.
                            if (null != callBack) {
                                callBack.onCallBack(json.toString());
                            }
                        } catch (JSONException e) {
                            Logger.e(e.toString());
                        }
                    }
                });
    }

    /**
     * Copies the API detail into a RawAudio, turning the publish time into display text with
     * ContentHelper.convertTime.
     */
    private static RawAudio convertDetail(AudioDetail detail) {
        RawAudio rawAudio = new RawAudio();
        rawAudio.setId(detail.getId());
        rawAudio.setUrl(detail.getUrl());
        rawAudio.setTitle(detail.getTitle());
        rawAudio.setCover(detail.getCover());
        rawAudio.setColumnName(detail.getColumnName());
        rawAudio.setColumns(detail.getColumns());
        rawAudio.setTime(ContentHelper.convertTime(detail.getPublishedAt()));
        rawAudio.fileSize = detail.filesize;
        rawAudio.duration = detail.duration;
        rawAudio.setArticleTitle(detail.getEntityTitle());
        rawAudio.setColumnName(detail.getColumnName());
        return rawAudio;
    }

    /**
     * When the id is already loaded and playStart is false, the player is toggled; when it is
     * loaded and playStart is true, nothing happens; otherwise the cached detail is opened, and an
     * uncached id does nothing.
     */
    public void playOrPauseAudio(long audioId, boolean playStart) {
        if (isCurrentAudio(audioId)) {
            if (!playStart) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.playOrPause();
            }
        } else {
            playCachedAudio(audioId);
        }
    }

    /**
     * An id of -1 never matches, and an idle player never counts as holding the current audio.
     */
    private boolean isCurrentAudio(long audioId) {
        return audioId != -1
                && KrAudioPlayer.playerNotIdle()
                && KrAudioPlayer.getAudioId() == audioId;
    }

    /**
     * Returns false with no side effects when the id is not cached; otherwise resets the player
     * and opens a one-item list built from the cached detail, preferring the local file.
     */
    private boolean playCachedAudio(long audioId) {
        RawAudio rawAudio = audioDetails == null ? null : audioDetails.get(String.valueOf(audioId));
        if (rawAudio != null) {
            KrAudioPlayer.reset(false);
            long id = Long.parseLong(rawAudio.getId());
            AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, id);
            // status 105 marks a finished download
            boolean isDownload = audioInfo != null && audioInfo.getStatus() == 105;
            String filePath;
            if (audioInfo == null) {
                filePath = "";
            } else {
                filePath = audioInfo.getFilePath();
                if (null == filePath) {
                    filePath = "";
                }
            }
            File file = new File(filePath);
            boolean isExits = isDownload && file.exists();
            Audio audio = new Audio();
            audio.setId(id);
            audio.setTitle(rawAudio.getTitle());
            audio.setCover(rawAudio.getCover());
            audio.setArticleTitle(rawAudio.getArticleTitle());
            audio.setDuration((int) rawAudio.getDuration());
            audio.setDownload(isExits);
            audio.setTime(rawAudio.getTime());
            audio.setFileSize(rawAudio.fileSize);
            String url = rawAudio.getUrl();
            audio.setRawUrl(url);
            // The local path replaces the playback URL only when the file exists; the remote URL
            // is always kept as the raw URL.
            if (isExits) {
                audio.setUrl(filePath);
                Logger.d("File path: " + filePath);
            } else {
                audio.setUrl(url);
            }
            audio.setColumnName(rawAudio.getColumnName());
            ArrayList<Audio> list = new ArrayList<>();
            list.add(audio);
            // audioType is set and the float is shown before the list opens, the same as on the
            // toggle path.
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(list);
            return true;
        }
        return false;
    }

}
