/*
 * Lists the latest audio items in small image rows and plays them on tap. A tap opens the audio
 * detail screen, marks the item read, starts the player on the presenter's audio list at that
 * item's position, and redraws the list. The fragment stays on the EventBus from onCreate to
 * onDestroy, and a bus event plays the audio field alone when it is set.
 */
package com.ixratia.app.module.tabHome.listAudio.allLastest;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.module.tabHome.holder.SmallImageHolder;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ReadRecordUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllLatestListFragment extends BaseListFragment<RecommendData, AllLatestPresenter> implements
        View.OnClickListener {
    private Audio audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so events arrive for the
        // fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public AllLatestPresenter providePresenter() {
        return new AllLatestPresenter();
    }

    /**
     * Left empty so no empty view is set up.
     */
    @Override
    protected void initEmptyView() {
        // 不显示空视图
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<RecommendData> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<RecommendData>(getActivity()) {
            @Override
            protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // Every view type gets the same SmallImageHolder, given this fragment as its
                // listener.
                return new SmallImageHolder(parent, AllLatestListFragment.this);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row on resume refreshes read states that may have changed while the
        // fragment was hidden.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) return;
        Object object = v.getTag();
        if (object instanceof RecommendData) {
            RecommendData data = (RecommendData) object;
            // Rows whose data has no audio do nothing on tap.
            if (data.audio != null) {
                AudioDetailActivity.start(getContext(), 1, data.audio.getId(), SensorInfo.onlySource("other"));
                data.isRead = true;
                // Playback opens presenter4.mAudioList from the tapped item's position rather than
                // a one-item list.
                AudioPlayerManager.openAudioList(presenter4.mAudioList, presenter4.indexOf(data.audio));
                ReadRecordUtils.saveReadAudio(String.valueOf(data.audio.getId()));
                // Redraws after isRead is set so the tapped row shows as read.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                SensorTracker.trackClick("click_allnewaudio_playone");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.MessageEventCode == MessageEventCode.PLAY_LOADED_AUDIO_ALL_LATEST) {
            // Nothing plays while the audio field is null; when set, it is opened as a one-item
            // list.
            if (audio != null) {
                List<Audio> audioList = new ArrayList<>();
                audioList.add(audio);
                AudioPlayerManager.openAudioList(audioList);
            }
        }
    }
}
