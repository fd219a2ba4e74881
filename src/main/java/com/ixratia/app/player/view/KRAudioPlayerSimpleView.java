/*
 * A compact audio bar whose buttons forward to the hosting AudioView and whose play icon reflects
 * playback. onFinishInflate finds the four child views and sets their click handlers. setAudioInfo
 * and setDownload fill those views, and enableRecovery records whether this bar represents the
 * audio now playing, then refreshes the icon. The child views are null until onFinishInflate runs,
 * so the public methods assume the bar was inflated from XML.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.AudioDetail;
import com.ixratia.app.module.news.newsDetail.AudioView;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.utils.TimeUtils2;

/**
 * 文章详情里的一行音频条：标题、时长、播放/暂停、下载。操作交给所在页面（{@link AudioView}）；
 * enableRecovery(true) 时播放器正放着这条音频，按钮显示它当前的播放状态。
 */
public class KRAudioPlayerSimpleView extends LinearLayout {

    private TextView titleView;
    private TextView durationView;
    private ImageView playView;
    private ImageView downloadView;
    /**
     * While false, the play icon is never selected, even if KrAudioPlayer is playing other audio.
     */
    private boolean recovery;

    public KRAudioPlayerSimpleView(Context context) {
        super(context);
    }

    public KRAudioPlayerSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_audio_title);
        durationView = findViewById(R.id.tv_audio_duration);
        playView = findViewById(R.id.iv_audio_play);
        downloadView = findViewById(R.id.iv_audio_download);
        playView.setOnClickListener(v -> {
            // Clicks do nothing when the view's context is not itself an AudioView, for example
            // when it is a wrapper around one.
            if (getContext() instanceof AudioView) ((AudioView) getContext()).playOrPauseAudio();
            // Refreshed right after the call, so the icon shows KrAudioPlayer.isPlaying as it
            // stands once playOrPauseAudio returns.
            updatePlayState();
        });
        titleView.setOnClickListener(v -> {
            if (getContext() instanceof AudioView) ((AudioView) getContext()).gotoDetail();
        });
        downloadView.setOnClickListener(v -> {
            if (getContext() instanceof AudioView) ((AudioView) getContext()).downloadAudio(false);
        });
    }

    public void setAudioInfo(AudioDetail audioDetail) {
        titleView.setText(audioDetail.getTitle());
        // Duration is formatted through TimeUtils2.stringForTime; the title comes from getTitle.
        durationView.setText(TimeUtils2.stringForTime(audioDetail.duration));
    }

    public void setDownload(boolean isDownload) {
        // Selection drives the downloaded look of the icon; this method changes nothing else.
        downloadView.setSelected(isDownload);
    }

    public void enableRecovery(boolean recover) {
        recovery = recover;
        updatePlayState();
    }

    private void updatePlayState() {
        // Selected only when both conditions hold. For example, with recovery true and the player
        // paused, the icon shows unselected.
        playView.setSelected(recovery && KrAudioPlayer.isPlaying());
    }
}
