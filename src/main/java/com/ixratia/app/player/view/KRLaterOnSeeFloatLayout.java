/*
 * A floating widget showing a circular progress ring, a count and an icon for the later-on-see
 * list. On attach it becomes a KRAudioCallback and an EventBus subscriber. It then queries the
 * stored LaterOnSeeAudio rows through RxSchedulers.switchSchedulers and seeds the ring from the
 * first row's saved progress. After that, the manager's refreshProgress calls drive a tick loop
 * like the audio bar's, which keeps running only while the manager's audio list is non-empty.
 * DAY_NIGHT_CHANGED events re-theme the widget, and detaching undoes both registrations.
 */
package com.ixratia.app.player.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.KRAudioCallback;
import com.ixratia.app.utils.AudioUtils;
import com.ixratia.app.utils.ObjectUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.data.db.DbManager;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.RxSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 音频播放进度
 */

public class KRLaterOnSeeFloatLayout extends FrameLayout implements KRAudioCallback {

    private ImageView iconView;
    private CircleProgressView progressView;
    private boolean isAttached;
    /**
     * A reused instance, so removeCallbacks cancels the exact tick queued before.
     */
    private final Runnable progressUpdater = () -> updateProgress();
    private TextView countView;
    private View windowRootView;
    private ImageView windowAnimIconView;

    public KRLaterOnSeeFloatLayout(Context context) {
        this(context, null);
    }

    public KRLaterOnSeeFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRLaterOnSeeFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_later_on_see_float, this);
        iconView = findViewById(R.id.iv_later_float_icon);
        progressView = findViewById(R.id.cpv_float_audio_progress);
        countView = findViewById(R.id.tv_later_count);
        windowRootView = findViewById(R.id.cl_later_float_window_root);
        windowAnimIconView = findViewById(R.id.iv_later_float_window_anim_icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        AudioPlayerManager.addKRAudioCallback(this, this);
        // The check prevents a second registration, which EventBus rejects, when the view is
        // attached again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Observable.create(new Observable.OnSubscribe<LaterOnSeeAudio>() {
            @Override
            public void call(Subscriber<? super LaterOnSeeAudio> subscriber) {
                // Only the first stored row is used. An empty result emits null, which leaves the
                // ring unchanged.
                List<LaterOnSeeAudio> laterOnSeeAudios = DbManager.INSTANCE.queryAll(LaterOnSeeAudio.class);
                if (!ObjectUtils.isEmpty(laterOnSeeAudios)) {
                    subscriber.onNext(laterOnSeeAudios.get(0));
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.switchSchedulers()).subscribe(new RxSubscriber() {
            @Override
            protected void onHandleSuccess(Object o) {
                showAudioProgress((LaterOnSeeAudio) o);
            }

            protected void showAudioProgress(LaterOnSeeAudio t) {
                super.onHandleSuccess(t);
                if (t != null) {
                    try {
                        // The saved progress is looked up by the row's id parsed as a long; a
                        // parse failure is caught below.
                        long currProgress = AudioUtils.AudioProgressStore.readProgress(Long.parseLong(t.audioId));
                        // The stored duration is scaled by 1000 to the unit of the saved progress.
                        long duration = t.audioDuration * 1000L;
                        // Progress within 1000 of the end counts as finished and shows 0. With a
                        // duration of 300000, a saved 299500 shows 0%, while a saved 150000 shows
                        // 50%.
                        currProgress = duration > 0 && Math.abs(currProgress - duration) < 1000 ? 0 : currProgress;
                        progressView.setSecondProgress((int) (currProgress * 100 / duration));
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        removeCallbacks(progressUpdater);
        AudioPlayerManager.removeKRAudioCallback(this);
        // Unregisters unconditionally, mirroring the registration made on attach.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshProgress() {
        updateProgress();
    }

    /**
     * 更新进度
     */
    public void updateProgress() {
        if (!isAttached) {
            return;
        }
        // Reveals a hidden ring once the manager holds a non-empty audio list.
        if (progressView != null && progressView.getVisibility() == GONE && ObjectUtils.notEmpty(AudioPlayerManager.getAudioList())) {
            progressView.setVisibility(VISIBLE);
        }
        // As in the bar view, -1 counts as 0, a zero duration skips the update, and the ring shows
        // position*100/duration percent.
        long duration = AudioPlayerManager.duration() == -1L ? 0 : AudioPlayerManager.duration();
        long position = AudioPlayerManager.position() == -1L ? 0 : AudioPlayerManager.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) (position * 100 / duration));
        }
        removeCallbacks(progressUpdater);
        // A -1 state counts as 1. States 1 and 4 end the loop. While playing in state 3 the delay
        // snaps to the next multiple of 1000 in position, adding 1000 when under 200, and in all
        // other cases it is 1000.
        int playbackState = AudioPlayerManager.playbackState() == -1 ? 1 : AudioPlayerManager.playbackState();
        if (playbackState != 1 && playbackState != 4) {
            long delayMs;
            if (AudioPlayerManager.isPlaying() && playbackState == 3) {
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            // Reschedules only while the audio list is non-empty, so the loop stops once the list
            // empties.
            if (ObjectUtils.notEmpty(AudioPlayerManager.getAudioList())) {
                postDelayed(progressUpdater, delayMs);
            }
        }
    }

    /**
     * Sets the same percentage without checking attachment or scheduling a tick.
     */
    public void setProgress() {
        long duration = AudioPlayerManager.duration() == -1L ? 0 : AudioPlayerManager.duration();
        long position = AudioPlayerManager.position() == -1L ? 0 : AudioPlayerManager.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) (position * 100 / duration));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // The top activity supplies both the status bar restyle and the context for the
                // new resources.
                Activity activity = ActivityManager.get().getTopActivity();
                if (activity != null) {
                    StatusBarUtils.setStatusBar(activity, false);
                }
                Drawable bg_window_an = ResourceUtils.getDrawable(activity, R.drawable.bg_window_an);
                windowRootView.setBackground(bg_window_an);
                // One drawable is shared by the icon and the animated window icon.
                Drawable ic_window = ResourceUtils.getDrawable(activity, R.drawable.ic_window_number);
                iconView.setImageDrawable(ic_window);
                int f_15262626_15FFFFFF = ResourceUtils.getColor(activity, R.color.C_15262626_15FFFFFF);
                progressView.setProgressColor(f_15262626_15FFFFFF);
                progressView.setViewBackgroundColor(f_15262626_15FFFFFF);
                countView.setTextColor(ResourceUtils.getColor(activity, R.color.C_4F5154_FFFFFF));
                windowAnimIconView.setImageDrawable(ic_window);
                break;
            default:
                break;
        }
    }
}
