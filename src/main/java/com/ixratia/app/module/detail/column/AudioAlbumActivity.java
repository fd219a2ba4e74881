/*
 * Shows an audio album as a header above a list of tracks, driven by an AudioAlbumPresenter built
 * from the "_ID" extra. The activity registers itself as a player callback in onCreate and removes
 * itself in onDestroy, so player updates arriving through refreshAudioInfo highlight the matching
 * track in the list. The track list is only requested once the header arrives in setHeaderView,
 * which calls presenter2.onRefresh. Clicks on the play button and on track rows are handed to the
 * presenter, and event-bus messages either clear every highlight or replay the presenter's
 * remembered track. Analytics events are sent for page views and clicks.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.activity.BaseListWithHeaderActivity;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.login.Status;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KRAudioService;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioAlbumActivity extends BaseListWithHeaderActivity<CommonItem, AudioAlbumPresenter>
        implements AudioPlayListener {

    /**
     * The header height is screen width times this ratio. For example, a 1080px-wide screen gives
     * (int) 610.2 = 610, and 4dp is then subtracted.
     */
    public static final float HEADER_RATIO = 0.565f;

    private String albumName;

    MediaEventBuilder sensorInfo;

    /**
     * The extra keys must match the ones read back in providePresenter and
     * configureSwipeBackLayout.
     */
    public static void start(Context context, String id, MediaEventBuilder sensorInfo) {
        Intent intent = new Intent(context, AudioAlbumActivity.class);
        intent.putExtra("_ID", id);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The registration is paired with removeKRAudioCallback in onDestroy.
        KrAudioPlayer.addKRAudioCallbackAndStartService(this, this);
        AudioHomeHeader audioHomeHeader = findViewById(R.id.app_bar);
        int audioHomeHeaderHeight = (int) (ScreenUtils.getScreenWidth() * HEADER_RATIO);
        ViewGroup.LayoutParams layoutParams = audioHomeHeader.getLayoutParams();
        layoutParams.height = audioHomeHeaderHeight - ResourceUtils.dp(4);
        audioHomeHeader.setLayoutParams(layoutParams);
    }

    @Override protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true);
    }

    @Override protected void configureSwipeBackLayout() {
        super.configureSwipeBackLayout();
        // Without a SENSOR_INFO extra, a fresh builder is used. presenter2 must already exist
        // here, because its album id becomes the media content id.
        sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
        }
        sensorInfo.setMedia_content_id(presenter2.getId()).setMedia_content_type("audioalbum");
        SensorTracker.addReadValueFromPush(sensorInfo);
        SensorTracker.trackMediaRead(sensorInfo);
    }

    @Override protected void onResume() {
        super.onResume();
        // When the audio service is not running, HIDE_AUDIO_BAR is posted, the same event that
        // onEvent handles by clearing all highlights.
        if (!AppInfoUtils.isServiceExisted(KRAudioService.class.getName())) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.HIDE_AUDIO_BAR));
        }
    }

    @Override protected void onDestroy() {
        KrAudioPlayer.removeKRAudioCallback(this);
        super.onDestroy();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_audio_home;
    }

    @Override
    public AudioAlbumPresenter providePresenter() {
        Intent intent = getIntent();
        // A missing intent yields an empty album id.
        String albumId = intent != null ? intent.getStringExtra("_ID") : "";
        return new AudioAlbumPresenter(albumId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new AudioHomeAdapter(this, this, 2, 0);
    }

    @Override public void onClick(View v) {
        // A fast double click is still reported to analytics, but it returns before any handling
        // or super.onClick.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Both follow buttons return in every branch, so they never reach super.onClick.
            case R.id.audio_follow_btn:
            case R.id.audio_top_follow_btn:
                if (UserManager.getInstance().goLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            case R.id.play:
                // Passing null makes the presenter open the whole loaded list from its first
                // track.
                presenter2.play(null);
                if (!TextUtils.isEmpty(albumName)) {
                    SensorTracker.trackClick("click_audioalbum_oneclick", albumName);
                }
                break;
            case R.id.item:
                Object object = v.getTag();
                // The tag must be an Audio that is in the presenter's loaded list. Otherwise play
                // returns without doing anything.
                if (object instanceof Audio) {
                    Audio audio = (Audio) object;
                    presenter2.play(audio, true);
                    SensorTracker.trackClick("click_audioalbum_playone");
                }
                break;
        }
        // Play, item and every other view id continue to the superclass handler.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void setHeaderView(ShareCardInfo headerInfo) {
        super.setHeaderView(headerInfo);
        // The list is requested only after the header loads, so a header failure leaves the list
        // unrequested from here.
        presenter2.onRefresh();
        // albumName is kept for the play-button click event.
        albumName = headerInfo.getName();
        SensorTracker.pageAlbum(albumName, sensorInfo.mediaSource, "audioalbum");
    }

    @Override public void updateHeaderView(ShareCardInfo headerInfo) {

    }

    @Override public void updateStatusView(boolean isFollow, int authType, Status status) {
    }

    @Override public void showContent(List<CommonItem> data, boolean refresh) {
        // An id of -1 skips the scan. Otherwise the first Audio whose id matches is highlighted
        // and the loop stops.
        long id = KrAudioPlayer.getAudioId();
        if (id != -1L && !StringUtils.isEmpty(data)) {
            for (CommonItem item : data) {
                if (item.object instanceof Audio) {
                    Audio audio = ((Audio) item.object);
                    if (id == audio.getId()) {
                        audio.setHighlight(true);
                        break;
                    }
                }
            }
        }
        super.showContent(data, refresh);
        // When there is no next page the footer is bound with 1, otherwise with 0.
        adapter.bindFooter(!presenter2.hasNext() ? 1 : 0);
    }

    @Override
    public void refreshControllerButton() {
    }

    @Override
    public void refreshPlayPauseButton() {
    }

    @Override
    public void refreshLoading(boolean loading) {
    }

    @Override
    public void refreshProgress() {
    }

    @Override
    public void refreshNavigation() {
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // Player callback: the playing track's highlight follows the player.
        highlightAudio(audio);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override public void onEvent(MessageEvent event) {
        // PLAY_LOADED_AUDIO_COLUMN calls presenter2.play(), which does nothing unless the
        // presenter has a remembered currentAudio.
        if (event.MessageEventCode == MessageEventCode.HIDE_AUDIO_BAR) {
            animatePopToDefault();
        } else if (event.MessageEventCode == MessageEventCode.PLAY_LOADED_AUDIO_COLUMN) {
            presenter2.play();
        }
    }

    /**
     * Highlights every row whose id equals the given audio's id, records that id in
     * ReadRecordUtils, and clears the highlight on all other Audio rows. Lists of one item or
     * fewer are skipped, and the change notice starts at position 1, leaving the first row out of
     * the refresh.
     */
    private void highlightAudio(Audio audio) {
        List<CommonItem> list = adapter.getList();
        if (list != null && list.size() > 1) {
            for (CommonItem listItem : list) {
                if (listItem.object instanceof Audio) {
                    Audio preItem = (Audio) listItem.object;
                    if (preItem.getId() == audio.getId()) {
                        preItem.setHighlight(true);
                        ReadRecordUtils.RECORDS.saveOrUpdate(String.valueOf(preItem.getId()));
                    } else {
                        preItem.setHighlight(false);
                    }
                }
            }
            adapter.notifyItemRangeChanged(1, adapter.getItemCount());
        }
    }

    /**
     * Clears the highlight on every Audio row. A list of one item or fewer is left unchanged.
     */
    private void animatePopToDefault() {
        List<CommonItem> list = adapter.getList();
        if (list != null && list.size() > 1) {
            for (CommonItem item : list) {
                if (item.object instanceof Audio) {
                    Audio preItem = (Audio) item.object;
                    preItem.setHighlight(false);
                }
            }
            adapter.notifyItemRangeChanged(1, adapter.getItemCount());
        }
    }

}
