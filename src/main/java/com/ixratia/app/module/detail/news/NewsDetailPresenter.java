/*
 * Drives an article detail page. It sends praise or unpraise for the article, loads audio details
 * requested by the page, reports their state back through a CallBackFunction, and plays or pauses
 * audio. Fetched audio is cached in audioMap under the audio id string, and playOrPauseAudio
 * starts new playback only for audio already in that cache, so getAudioDetail must complete for an
 * id first. articleId and type must be set through setId and setType beforehand, because praise
 * sends them to the API and playback parses articleId with Long.parseLong.
 */
package com.ixratia.app.module.detail.news;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.listAudio.detail.RawAudio;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.CommonUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter extends BasePresenter<AliveView> {

    static final String typeRead = "read";
    static final String typeShare = "share";

    public String title;
    String type;
    private String articleId;
    /**
     * Created lazily by getAudioDetail. Entries are keyed by the audio id string that the request
     * was made with.
     */
    public Map<String, RawAudio> audioMap;

    public NewsDetailPresenter() {
        super();
    }

    @Override
    public NewsDetailView getMvpView() {
        return (NewsDetailView) super.getMvpView();
    }

    @Override
    public void start() {
    }

    public void setId(String id) {
        this.articleId = id;
    }

    /**
     * true calls praise and false calls unPraise. Each branch always sends one fixed value: "plus"
     * inside the praise branch and "minus" inside the unpraise branch. On success the view shows
     * the requested state. On error it shows the opposite state with isError true, so the UI
     * returns to where it was.
     */
    public void praise(boolean isPraise, boolean isUserAction) {
        if (isPraise) {
            ApiFactory.newsApi()
                    .praise(type, articleId, isPraise ? "plus" : "minus")
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers(this))
                    .subscribe(new ApiSubscriber<Status>(getMvpView()) {
                        @Override
                        protected void onHandleSuccess(Status status) {
                            onPraiseSuccess(status);
                        }

                        protected void onPraiseSuccess(Status status) {
                            getMvpView().showPraiseState(isPraise, false);
                        }

                        @Override
                        protected void onHandleError(Throwable t, boolean isNetWorkError) {
                            getMvpView().showPraiseState(!isPraise, true);
                        }

                    });
        } else {
            ApiFactory.newsApi()
                    .unPraise(type, articleId, isPraise ? "plus" : "minus")
                    .map(ResponseFilters.filterData())
                    .compose(RxSchedulers.switchSchedulers(this))
                    .subscribe(new ApiSubscriber<Status>(getMvpView()) {
                        @Override
                        protected void onHandleSuccess(Status status) {
                            onPraiseSuccess(status);
                        }

                        protected void onPraiseSuccess(Status status) {
                            getMvpView().showPraiseState(isPraise, false);
                        }

                        @Override
                        protected void onHandleError(Throwable t, boolean isNetWorkError) {
                            getMvpView().showPraiseState(!isPraise, true);
                        }

                    });
        }
    }

    public void getAudioDetail(String audioId, CallBackFunction callBackFunction) {
        // The map is created before the request so the success callback can store the result in
        // it.
        if (audioMap == null) {
            audioMap = new HashMap<>();
        }

        ApiFactory.newsApi()
                .getWebAudioDetail(audioId)
                .map(ResponseFilters.filterData())
                .map(NewsDetailPresenter::convertAudioDetail)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<RawAudio>(getMvpView()) {
                    @Override
                    protected void onHandleSuccess(RawAudio audio) {
                        onAudioLoaded(audio);
                    }

                    protected void onAudioLoaded(RawAudio audio) {
                        // A second load of the same id replaces the cached entry.
                        audioMap.put(audioId, audio);

                        // An audio counts as downloaded only when its local record has status 105
                        // and the file at its path exists. A missing record or a null path gives
                        // "", and a File for "" does not exist.
                        AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, audio.getId());
                        boolean isDownLoad = audioInfo != null && audioInfo.getStatus() == 105;
                        String path = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
                        File file = new File(path);
                        getMvpView().updateDownLoadBar(audioId, isDownLoad && file.exists());

                        try {
                            JSONObject state = new JSONObject();
                            state.put("title", audio.getTitle());
                            state.put("size", CommonUtils.stringForSize(audio.fileSize));
                            state.put("isDownload", isDownLoad && file.exists());
                            // duration is split as seconds. For example, 3725 gives hour 1, minute
                            // 2, second 5, shown as "1:02:05", while 125 gives "02:05" because the
                            // hour part is dropped when it is zero.
                            long duration = audio.getDuration();
                            long second = duration % 60;
                            long minute = (duration / 60) % 60;
                            long hour = (duration / 3600);
                            state.put("time", hour > 0 ? String.format("%d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second));
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(state.toString());
                            }
                        } catch (JSONException e) {
                            com.ixratia.app.widget.Logger.e(e.toString());
                        }
                    }
                });
    }

    private static RawAudio convertAudioDetail(AudioDetail detail) {
        RawAudio rawAudio = new RawAudio();
        rawAudio.setId(detail.getId());
        rawAudio.setUrl(detail.getUrl());
        rawAudio.setTitle(detail.getTitle());
        rawAudio.setCover(detail.getCover());
        rawAudio.setColumnName(detail.getColumnName());
        rawAudio.setColumns(detail.getColumns());
        // The publish time is passed through ContentHelper.convertTime before it is stored.
        rawAudio.setTime(ContentHelper.convertTime(detail.getPublishedAt()));
        rawAudio.fileSize = detail.filesize;
        rawAudio.duration = detail.duration;
        rawAudio.setArticleTitle(detail.getEntityTitle());
        rawAudio.setColumnName(detail.getColumnName());
        return rawAudio;
    }

    /**
     * If the player is on currId and not idle, playback toggles only when isSame is false; with
     * isSame true nothing happens. For any other id, playback starts from the cached detail, and
     * nothing happens if that id has not been cached.
     */
    public void playOrPauseAudio(long currId, boolean isSame) {
        if (isAudioPlaying(currId)) {
            if (!isSame) {
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.playOrPause();
            }
        } else {
            if (playCachedAudio(currId)) {
                return;
            }
        }
    }

    private boolean isAudioPlaying(long audioId) {
        // -1 stands for no audio and never matches the player's current audio.
        return audioId != -1 && KrAudioPlayer.playerNotIdle() && audioId == KrAudioPlayer.getAudioId();
    }

    /**
     * Resets the player, builds a one-item list from the cached detail and opens it. Returns false
     * when the id is not cached. Both the audio id and articleId go through Long.parseLong, so
     * non-numeric values throw.
     */
    private boolean playCachedAudio(long currId) {
        RawAudio rawAudio = audioMap == null ? null : audioMap.get(String.valueOf(currId));
        if (rawAudio != null) {
            KrAudioPlayer.reset(false);
            long id = Long.parseLong(rawAudio.getId());
            AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, id);
            boolean isDownLoad = audioInfo != null && audioInfo.getStatus() == 105;
            String path = audioInfo != null && audioInfo.getFilePath() != null ? audioInfo.getFilePath() : "";
            File file = new File(path);
            boolean isDownload = isDownLoad && file.exists();
            Audio au = new Audio();
            au.setId(id);
            au.setTitle(rawAudio.getTitle());
            au.setCover(rawAudio.getCover());
            au.setArticleId(Long.parseLong(articleId));
            au.setArticleTitle(rawAudio.getArticleTitle());
            au.setDuration((int) rawAudio.getDuration());
            au.setDownload(isDownload);
            au.setTime(rawAudio.getTime());
            au.setFileSize(rawAudio.fileSize);
            String url = rawAudio.getUrl();
            // The remote url is always kept as rawUrl. The playable url becomes the local file
            // path when the audio is downloaded.
            au.setRawUrl(url);
            if (isDownload) {
                au.setUrl(path);
                com.ixratia.app.widget.Logger.d("File path: " + path);
            } else {
                au.setUrl(url);
            }
            au.setColumnName(rawAudio.getColumnName());
            ArrayList<Audio> au_list = new ArrayList<>();
            au_list.add(au);
            // Sets audioType to 1 and shows the float before playback starts, in the same order as
            // the toggle path in playOrPauseAudio.
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(au_list);
            return true;
        }

        return false;
    }

    public void setType(String typeRead) {
        type = typeRead;
    }
}
