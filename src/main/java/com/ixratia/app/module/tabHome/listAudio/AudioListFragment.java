/*
 * Shows the audio channel feed as a lazily loaded, refreshable list. The fragment is the click
 * listener for every row type, the adapter's selection callback and a player callback. onClick
 * routes clicks first by the banner tag and then by view id, to open detail screens, start or
 * pause playback, and send tracking events. Player state changes run the adapter's play-state
 * refresh on the UI thread, so row icons match the player. The player callback is added in
 * initView and removed in onDestroyView under the same AUDIO_TAG.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.view.View;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AlbumDetailInfo;
import com.ixratia.app.entity.AudioColumn;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.LoopVpData;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.detail.AudioDetail;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.detail.column.AlbumAudioActivity;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.detail.column.AudioHomePresenter;
import com.ixratia.app.module.detail.column.ColumnHomeActivity;
import com.ixratia.app.module.tabHome.listAudio.adapter.AudioChannelAdapter;
import com.ixratia.app.module.tabHome.listAudio.allLastest.AllLatestListFragment;
import com.ixratia.app.player.AudioPlayCallback;
import com.ixratia.app.player.CountDownHelper;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.utils.AudioPrefs;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.JumpUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@NBSInstrumented
public class AudioListFragment extends BaseLazyListFragment<CommonItem, AudioListPresenter> implements
        View.OnClickListener, AudioChannelAdapter.SelectionCallback, AudioPlayCallback {

    private static final String AUDIO_TAG = "AudioTag";

    /**
     * Read from arguments in providePresenter: it stays false when there are no arguments, but
     * defaults to true when arguments exist without the key. It decides which banner tracking
     * event onClick sends.
     */
    private boolean isHomePage;

    @Override
    public AudioListPresenter providePresenter() {
        String feedName = "";
        String feedId = "";
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, which replaces the empty-string
            // default.
            feedName = getArguments().getString("key_feed_name");
            feedId = getArguments().getString("key_feed_id");
            isHomePage = getArguments().getBoolean("IsHomePage", true);
        }
        return new AudioListPresenter(feedName, feedId, this);
    }

    @Override
    protected void initView() {
        mRecyclerView.setPadding(0, 0, 0, ResourceUtils.dp(50));
        // With no item animator, the frequent play-state redraws from refreshAdapter run without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        AudioPlayerManager.addKRAudioCallback(AUDIO_TAG, this);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new AudioListAdapter(context, this);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        if (isRefresh) {
            // After a refresh, the list jumps to the top and the play-state markers are reapplied
            // to the new rows.
            if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
            refreshAdapter();
        }
    }


    @Override
    public void onClick(View v) {
        // A click that ImageLoader-free ClickUtils reports as a fast double click is dropped
        // before any routing.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Banner images from LoopVpViewHolder carry a LoopVpData tag under holder_loop_image, so
        // they are handled here and never reach the id switch.
        if (v.getTag(R.id.holder_loop_image) instanceof LoopVpData) {
            LoopVpData loopVpData = (LoopVpData) v.getTag(R.id.holder_loop_image);
            if (loopVpData == null) return;
            String entityType = loopVpData.entity_type;
            // The type sent to tracking is "ad" whenever isAd is set; otherwise web and
            // external_url become "url", and any other type is passed on unchanged.
            if (loopVpData.isAd)  // 先判断是不是广告，再判断类型
            {
                entityType = "ad";
            } else if ("web".equals(loopVpData.entity_type) || "external_url".equals(loopVpData.entity_type)) {
                entityType = "url";
            }
            String type = ContentHelper.convertSensorType(entityType);
            if (isHomePage) {
                SensorTracker.clickRecommendBanner(presenter3.feedName, String.valueOf(loopVpData.order), type, loopVpData.entity_id);
            } else {
                SensorTracker.clickInvestBanner(presenter3.feedName, String.valueOf(loopVpData.order), type, loopVpData.entity_id);
            }
            ForSensor forSensor = ForSensor.create("article", "audio", presenter3.feedName);
            // The jump uses the item's original entity_type, not the tracking type worked out
            // above.
            JumpUtils.jumpTo(context, new CommonData(loopVpData.entity_type, loopVpData.entity_id, loopVpData.adUrl), forSensor);
            return;
        }

        switch (v.getId()) {
            case R.id.holder_chosen_audio:
                Object object = v.getTag();
                if (object instanceof AlbumDetailInfo) {
                    AlbumDetailInfo info = (AlbumDetailInfo) object;
                    // Only items whose entity_type is audio_album open the album screen; other
                    // tags on this view do nothing.
                    if ("audio_album".equals(info.entity_type)) {
                        String audioId = info.entity_id;
                        AlbumAudioActivity.start(getActivity(), audioId, "audiochannel_selected");
                        SensorTracker.trackClick("click_audiochannel_playalbum", info.title);
                        SensorTracker.clickAudioChannelLatest(audioId);
                    }
                }
                break;
            case R.id.iv_chose_play:
                // The tag on this view must be a String album id, which is passed to the
                // presenter's album request.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    String albumId = (String) v.getTag();
                    presenter3.requestAudioListByAlbumId(albumId);
                }
                break;
            case R.id.fl_lookup_latest_audios:
                startActivity(ContainerToolbarActivity.newInstance(context, "全部音频", AllLatestListFragment.class.getName()));
                SensorTracker.trackClick("click_audiochannel_allnewaudio");
                break;
            case R.id.holder_column_audio:
                if (v.getTag() != null && v.getTag() instanceof AudioColumn) {
                    AudioColumn c = (AudioColumn) v.getTag();
                    // isAudio decides between the audio home screen and the column home screen for
                    // the same column id.
                    if (c.isAudio()) {
                        AudioHomeActivity.start(getContext(), c.id);
                    } else {
                        ColumnHomeActivity.start(getContext(), c.id);
                    }
                    SensorTracker.clickAudioChannelColumn(c.name);
                    break;
                }
                // 标签不是 AudioColumn 时继续按播放/暂停处理
            case R.id.container_play_pause:
                AudioDetail audio = (AudioDetail) v.getTag();
                if (audio == null) return;
                // If the player is playing this same audio it is paused; otherwise the list is
                // opened at this row. For example, id "12" matches player id 12, because
                // String.valueOf(12) is "12".
                if (AudioPlayerManager.isPlaying() && audio.getId().equals(String.valueOf(AudioPlayerManager.getAudioId()))) {
                    AudioPlayerManager.pause();
                } else {
                    // The index tag is set by LatestAudioAdapter.onBindViewHolder and is used as
                    // the start position in the presenter's audioList.
                    int position = (int) v.getTag(R.id.item_latest_index);
                    AudioPlayerManager.openAudioList(presenter3.audioList, position);
                    SensorTracker.trackClick("click_audiochannel_playonenewaudio");
                }
                break;
            case R.id.tv_listen_on_key_down:
                AudioPlayerManager.openAudioList(presenter3.audioList);
                SensorTracker.trackClick("click_audiochannel_oneclick");
                break;
            case R.id.img_column_play:
                AudioColumn audioColumn = (AudioColumn) v.getTag();
                if (audioColumn == null) return;
                // A new AudioHomePresenter is built for the column with true as its second
                // argument, and the instance is not kept.
                new AudioHomePresenter(audioColumn.id, true);
                SensorTracker.trackClick("click_audiochannel_playcolumn", audioColumn.name);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The cast relies on provideAdapter having returned an AudioListAdapter.
        AudioListAdapter adapter = (AudioListAdapter) mRecyclerView.getAdapter();
        adapter.notifyPlayStateChanged();
    }

    @Override
    public void onDestroyView() {
        mPtr.notifyReset();
        // Uses the same tag as initView, so the player no longer calls back into this fragment
        // after its view is gone.
        AudioPlayerManager.removeKRAudioCallback(AUDIO_TAG);
        super.onDestroyView();
    }

    @Override
    public void refreshPlayPauseButton() {
        // With no attached activity there is no UI thread to post to, so the refresh is skipped.
        if (getActivity() == null) {
            return;
        }
        // RecyclerView adapter notifications must run on the main thread, so the refresh is posted
        // there.
        getActivity().runOnUiThread(this::refreshAdapter);
    }

    @Override
    public void refreshAudioInfo(Audio audio) {
        // The audio id is turned into a String by appending an empty string before it is saved.
        AudioPrefs.saveListenAudio(audio.getId() + "");
    }

    @Override
    public void onRequestChoseBack(String id, List<Audio> list) {
        AudioPlayerManager.openAudioList(list);
    }

    @Override
    public void showLoadingIndicator(boolean show) {
        super.showLoadingIndicator(show);
        // Only the start of loading is tracked as an automatic refresh; manual pull-to-refresh is
        // tracked in onRefreshBegin.
        if (show) {
            SensorTracker.pageHomeList(presenter3.feedName, "autorefresh");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        SensorTracker.pageHomeList(presenter3.feedName, "manualrefresh");
    }

    // 以下是音频播放器回调的实现

    @Override
    public void refreshLoading(boolean isBuffering) {

    }

    /**
     * This and the next two player callbacks are left empty, so only play/pause state, audio info
     * and count-down changes affect this screen.
     */
    @Override
    public void refreshNavigation() {

    }

    @Override
    public void refreshProgress() {

    }

    @Override
    public void refreshControllerButton() {

    }

    @Override
    public void refreshCountDown(long countDown) {
        // The count-down update is passed to CountDownHelper together with this fragment.
        CountDownHelper.refreshCountDown(this, countDown);
    }
}
