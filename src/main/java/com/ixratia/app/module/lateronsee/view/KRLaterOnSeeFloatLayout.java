/*
 * A floating widget that shows a circular progress ring for queued audio and an icon for saved
 * articles. When attached, it registers as a player callback and an EventBus subscriber. It then
 * loads the first stored LaterOnSeeAudio through RxSchedulers.switchSchedulers() and seeds the
 * ring from that audio's recorded progress. While playback continues, updateProgress posts
 * progressRunnable again about once per second, and detaching cancels that loop and unregisters
 * both listeners. Day/night events re-apply drawables and colours.
 */
package com.ixratia.app.module.lateronsee.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.core.rx.BaseSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.R;
import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.entity.LaterOnSeeAudio;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.lateronsee.manager.LaterOnSeeManager;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.view.CircleProgressView;
import com.ixratia.app.utils.RecordAudioProgressUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class KRLaterOnSeeFloatLayout extends FrameLayout implements AudioPlayListener {

    /**
     * Set on attach and cleared on detach, so a tick that still runs after detach returns without
     * touching the views.
     */
    private boolean attached;
    /**
     * Posting and removing this one instance is what lets removeCallbacks cancel a pending tick.
     */
    private final Runnable progressRunnable =  ()-> updateProgress();

    private ImageView floatIcon;
    private CircleProgressView progressView;
    private TextView countView;
    private View rootView;
    private ImageView animIcon;

    public KRLaterOnSeeFloatLayout(Context context) {
        this(context, null);
    }

    public KRLaterOnSeeFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRLaterOnSeeFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view; the lookups below depend on that layout's ids.
        inflate(getContext(), R.layout.dialog_later_on_see_float, this);
        floatIcon = (ImageView) findViewById(R.id.iv_later_float_icon);
        progressView = (CircleProgressView)findViewById(R.id.cpv_float_audio_progress);
        countView = (TextView)findViewById(R.id.tv_later_count);
        rootView = findViewById(R.id.cl_later_float_window_root);
        animIcon = (ImageView)findViewById(R.id.iv_later_float_window_anim_icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // After this, the player reaches the widget through refreshProgress.
        KrAudioPlayer.addKRAudioCallback(this, this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Emits the first stored row, or null when none exist, so the subscriber always gets one
        // value before completion.
        Observable.create(new Observable.OnSubscribe<LaterOnSeeAudio>() {
            @Override
            public void call(Subscriber<? super LaterOnSeeAudio> subscriber) {
                List<LaterOnSeeAudio> result = LiteOrmManager.INSTANCE.queryAll(LaterOnSeeAudio.class);
                if (!StringUtils.isEmpty(result)) {
                    subscriber.onNext(result.get(0));
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.switchSchedulers()).subscribe(new BaseSubscriber() {
            @Override
            protected void onHandleSuccess(Object data) {
                onAudioLoaded((LaterOnSeeAudio) data);
            }

            protected void onAudioLoaded(LaterOnSeeAudio audio) {
                super.onHandleSuccess(audio);
                if (audio != null) {
                    try {
                        // audioId is parsed as a long, and a non-numeric id throws here; the catch
                        // below then leaves the ring unchanged.
                        long playPosition = RecordAudioProgressUtil.INSTANCE.readProgress(Long.parseLong(audio.audioId));

                        // Converts the stored duration to milliseconds so it can be compared with
                        // the recorded position, e.g. 180 becomes 180000.
                        long duration = audio.audioDuration * 1000L;

                        // 若进度差1秒以内 则判定为已经播放完
                        if (duration > 0 && Math.abs(playPosition - duration) < 1000) {
                            playPosition = 0;
                        }
                        // Multiplying before dividing keeps the percentage whole, e.g. 90000 * 100
                        // / 180000 = 50; a finished track reset above shows 0.
                        progressView.setSecondProgress((int) ((playPosition * 100) / duration));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Drops any queued tick so nothing runs after the view leaves the window.
        removeCallbacks(progressRunnable);
        KrAudioPlayer.removeKRAudioCallback(this);
        // Unregisters without checking, while register was guarded by isRegistered.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void refreshProgress() {
        updateProgress();
    }

    /**
     * Reveals a hidden ring once the player has a playlist, writes the current percentage, then
     * decides whether to schedule the next tick.
     */
    public void updateProgress() {
        if (!attached) {
            return;
        }
        if (progressView != null && progressView.getVisibility() == GONE) {
            if (StringUtils.notEmpty(KrAudioPlayer.getAudioList())) {
                progressView.setVisibility(VISIBLE);
            }
        }

        // The player's -1 is read as 0, which skips the progress write while the duration is
        // unknown.
        long duration = KrAudioPlayer.duration() == -1L ? 0 : KrAudioPlayer.duration();
        long position = KrAudioPlayer.position() == -1L ? 0 : KrAudioPlayer.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) ((position * 100) / duration));
        }

        // Clearing first keeps at most one tick queued, even when the player also calls
        // refreshProgress.
        removeCallbacks(progressRunnable);

        // A -1 state is mapped to 1; states 1 and 4 stop the loop, and any other state keeps
        // polling.
        int playbackState = KrAudioPlayer.playbackState() == -1 ? 1 : KrAudioPlayer.playbackState();
        if (playbackState != 1 && playbackState != 4) {
            long delayMs;
            if (KrAudioPlayer.isPlaying() && playbackState == 3) {
                // Aligns the next tick to the next whole second of position: at 2300 ms it waits
                // 700; at 2850 ms, 150 is under 200, so it waits 1150 to avoid a near-immediate
                // tick.
                delayMs = 1000 - (position % 1000);
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            } else {
                delayMs = 1000;
            }
            if (StringUtils.notEmpty(KrAudioPlayer.getAudioList())) {
                postDelayed(progressRunnable, delayMs);
            }
        }
    }

    /**
     * Same percentage calculation as updateProgress, but with no attached check and no
     * rescheduling.
     */
    public void setProgress() {
        long duration = KrAudioPlayer.duration() == -1L ? 0 : KrAudioPlayer.duration();
        long position = KrAudioPlayer.position() == -1L ? 0 : KrAudioPlayer.position();
        if (duration > 0) {
            progressView.setSecondProgress((int) ((position * 100) / duration));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only DAY_NIGHT_CHANGED is handled; other codes fall through with no effect.
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // Resources are resolved against the top activity, so the drawables and colours
                // follow its current mode.
                Activity activity = ActivityManager.get().getTopActivity();
                Drawable windowBg = ResourceUtils.getDrawable(activity, R.drawable.bg_window_an);
                rootView.setBackground(windowBg);

                long articleCount = LaterOnSeeManager.getInstance().getLaterOnSeeArticleCount();
                Drawable iconFg = ResourceUtils.getDrawable(activity, R.drawable.ic_window);
                // More than one saved article switches to the numbered icon; the same drawable is
                // reused for animIcon below.
                if (articleCount > 1) {
                    iconFg = ResourceUtils.getDrawable(activity, R.drawable.ic_window_number);
                }
                floatIcon.setImageDrawable(iconFg);

                // One colour serves as both the ring's progress colour and its background.
                int audioBg = ResourceUtils.getColor(activity, R.color.C_15111111_15FFFFFF);
                progressView.setProgressColor(audioBg);
                progressView.setViewBackgroundColor(audioBg);

                int articleNumBg = ResourceUtils.getColor(activity, R.color.C_111111_FFFFFF);
                countView.setTextColor(articleNumBg);

                animIcon.setImageDrawable(iconFg);


                break;
        }


    }

}
