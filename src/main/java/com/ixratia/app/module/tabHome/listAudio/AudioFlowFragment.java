/*
 * Shows a paged list of audio items and starts playback when one is tapped. Items and the playable
 * `Audio` queue come from `AudioFlowPresenter`, and each row is an `AudioFlowHolder` that sends
 * clicks back to this fragment. A tap opens the detail screen, hands the presenter's whole queue
 * to the player starting at the tapped item, and records the item as read. The adapter is redrawn
 * after each tap and on every resume so that read marks stay current. Play requests can also
 * arrive through EventBus, which the fragment listens to from `onCreate` to `onDestroy`.
 */
package com.ixratia.app.module.tabHome.listAudio;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AudioFlowInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.templateholder.AudioFlowHolder;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioFlowFragment extends BaseLazyListFragment2 implements View.OnClickListener {

    /**
     * The one audio that the PLAY_LOADED_AUDIO_ALL_LATEST event plays; the handler ignores the
     * event while this is null.
     */
    private Audio pendingAudio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy; without that pairing the
        // bus would keep delivering events to a destroyed fragment and keep it in memory.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full redraw on return picks up read states that changed elsewhere; the null checks
        // cover a resume before the list or its adapter exists.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public AudioFlowPresenter providePresenter() {
        return new AudioFlowPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<AudioFlowInfo.AudioFlowItemList> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<AudioFlowInfo.AudioFlowItemList>(getActivity()) {

            @Override
            protected BaseViewHolder<AudioFlowInfo.AudioFlowItemList> onCreateViewHolderInner(ViewGroup parent, int viewType) {
                return new AudioFlowHolder(parent, AudioFlowFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap is still reported to analytics but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object tag = v.getTag();
        // Only rows that carry a flow item as their tag start playback; any other clicked view is
        // only tracked.
        if (tag instanceof AudioFlowInfo.AudioFlowItemList) {
            AudioFlowInfo.AudioFlowItemList data = (AudioFlowInfo.AudioFlowItemList) tag;
            AudioDetailActivity.start(getActivity(), 1, data.itemId, MediaEventBuilder.onlySource("other"));
            // The read flag is set on the item itself before the redraw below, so the row shows as
            // read at once; saveOrUpdate makes the mark last across reloads.
            data.isRead = true;
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            // The queue is the presenter's audioList, which runs parallel to the loaded items; if
            // the id is not found, indexOf returns 0 and playback starts from the first audio.
            KrAudioPlayer.openAudioList(((AudioFlowPresenter) presenter).audioList, ((AudioFlowPresenter) presenter).indexOf(data.itemId));
            ReadRecordUtils.readRecordStore.saveOrUpdate(String.valueOf(data.itemId));
            mRecyclerView.getAdapter().notifyDataSetChanged();
            SensorTracker.trackClick("click_allnewaudio_playone");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 收到事件 6003 时播放 pendingAudio
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Wraps the pending audio in a one-item list, so the player queue contains only that
        // audio.
        if (event.MessageEventCode == MessageEventCode.PLAY_LOADED_AUDIO_ALL_LATEST && null != pendingAudio) {
            List<Audio> list = new ArrayList<>();
            list.add(pendingAudio);
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(list);
        }
    }
}
