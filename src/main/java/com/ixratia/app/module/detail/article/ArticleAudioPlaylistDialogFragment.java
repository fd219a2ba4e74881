/*
 * Dialog listing the audio player's queue as a copy taken when the view is built. A list-update
 * event from EventBus redraws that copy. Clicks on the close button and on rows both reach
 * onClick: close dismisses the dialog, and a row carrying an Audio tag opens that audio unless it
 * is already the current one. EventBus registration happens in initView and is undone in
 * onDestroyView.
 */
package com.ixratia.app.module.detail.article;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.model.Audio;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章音频播放列表：列出播放器当前队列，正在播放的一条高亮；点击一条即播放它。
 * 收到 1083（切换音频）事件时刷新列表。
 */
public class ArticleAudioPlaylistDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ArticleAudioPlaylistAdapter adapter;

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_article_audio_playlist;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a content view nothing is built and the fragment is not registered for events.
        if (contentView == null) {
            return;
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ArticleAudioPlaylistAdapter(getContext(), this);
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        // The list is copied, so later changes to the player's queue do not change the adapter's
        // rows; the update event only redraws this copy.
        adapter.setList(audioList == null ? new ArrayList<>() : new ArrayList<>(audioList));
        recyclerView.setAdapter(adapter);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        // The check prevents the exception EventBus throws when the same subscriber registers
        // twice, for example if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismissAllowingStateLoss();
        } else {
            // Rows are recognised by the Audio stored under the R.id.item tag; a click on a view
            // without such a tag does nothing besides tracking.
            Object tag = v.getTag(R.id.item);
            if (tag instanceof Audio) {
                Audio audio = (Audio) tag;
                // Comparing ids avoids reopening the audio that is already current.
                if (audio.getId() != KrAudioPlayer.getAudioId()) {
                    KrAudioPlayer.openAudio(audio.getId());
                }
            }
        }
        // Tracking runs for every click, including the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // adapter stays null until initView builds it, so an early event is ignored.
        if (event.MessageEventCode == MessageEventCode.UPDATE_DIALOG_AUDIO_LIST && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so the destroyed view no longer receives list
        // updates.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
