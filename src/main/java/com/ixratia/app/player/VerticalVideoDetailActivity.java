/*
 * Shows one portrait video full screen. start() opens the page with a video id and an analytics
 * event, initData2 wires up the toolbar and the video view, and getDetail fetches the details that
 * showVideo hands to VerticalVideoView. The activity also handles the video view's control
 * callbacks: it slides the toolbar in or out, retries the load and closes the page. The shared
 * state is playingUrl and wasPlaying. They let onPause and onResume pause and resume playback, and
 * let a recreated activity know which URL was playing. Analytics calls mark the start and end of
 * the page's read time and record clicks, shares, replays and finished plays.
 */
package com.ixratia.app.player;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.player.view.VerticalVideoView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ViewUtils;

/**
 * 详情页
 */
@Deprecated
public class VerticalVideoDetailActivity extends BaseActivity implements View.OnClickListener,
        VerticalVideoView.ControlListener {

    /**
     * Bundle key under which onSaveInstanceState stores playingUrl and initData2 reads it back.
     */
    private static final String urlKey = "key_url";

    private VerticalVideoView videoView;
    private Toolbar toolbar;

    /**
     * Empty until showVideo runs. onPause and onResume test it with TextUtils.isEmpty, which also
     * covers a null value restored from the bundle, so they leave the player alone before any
     * video has been shown.
     */
    private String playingUrl = "";
    /**
     * Set in onPause so that onResume restarts playback only if the user had it running.
     */
    private boolean wasPlaying;
    /**
     * Negative, so a hidden toolbar sits 50dp above its place; slideToolbar animates translationY
     * between this value and 0.
     */
    private float toolbarOffset = -ViewUtils.dp(50);

    /**
     * Arguments for slideToolbar; any value other than showState hides the toolbar.
     */
    private final int showState = 1;
    private final int hideState = 2;
    private String videoId;

    /**
     * Ignores a call that ClickUtils reports as a fast double click under the "startPage" key. The
     * id and event travel as the "_ID" and "SENSOR_INFO" extras, which initData2 reads back, the
     * event through getSerializableExtra.
     */
    public static void start(Context context, String videoId, MediaEventBuilder event) {
        if (ClickUtils.isFastDoubleClick("startPage")) return;
        Intent intent = new Intent(context, VerticalVideoDetailActivity.class);
        intent.putExtra("_ID", videoId);
        intent.putExtra("SENSOR_INFO", event);
        context.startActivity(intent);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_detail_vertial_video;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The toolbar is made transparent so it sits over the video, and its back icon closes the
        // page through onClick.
        toolbar = findViewById(R.id.c_toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        ImageView back = toolbar.findViewById(R.id.c_back);
        back.setImageResource(R.drawable.ic_nav_back_dark);
        back.setOnClickListener(this);

        videoView = findViewById(R.id.verticalVideoView);
        // Makes this activity receive the video view's replay, show/hide, retry, end and minimize
        // callbacks.
        videoView.setControlListener(this);

        // After recreation, the reload in getDetail returns the same URL. showVideo still starts
        // it, because the fresh video view is not playing yet.
        if (savedInstanceState != null) {
            playingUrl = savedInstanceState.getString(urlKey);
        }
        // videoId must be read before getDetail, which sends it in the request.
        videoId = getIntent().getStringExtra("_ID");
        getDetail();
        // A missing event falls back to MediaEventBuilder.ofBean(). Either way it is tagged with
        // this video's id, the "video_portrait" type and the current bottom-nav column before the
        // read is tracked.
        MediaEventBuilder info = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (info == null) {
            info = MediaEventBuilder.ofBean();
        }
        info.setMedia_content_id(videoId).setMedia_content_type("video_portrait").setMedia_columnname_type
                (KrApplication.currentSCButtomNav);
        SensorTracker.trackDetailMediaRead(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a video that was loaded and playing at pause time, then restarts the read
        // timer that onPause stops.
        if (!TextUtils.isEmpty(playingUrl) && wasPlaying) {
            videoView.play();
        }
        SensorTracker.trackTimeBeginMediaRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(playingUrl)) {
            // isPlaying must be read before pause(), otherwise wasPlaying would always come out
            // false.
            wasPlaying = videoView.isPlaying();
            videoView.pause();
        }
        SensorTracker.trackTimeEndMediaRead(videoId,"video");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.c_back) {
            closeActivity();
        } else if (v.getId() == R.id.c_share) {
            // Share only reports the click here; its listener is attached in showVideo.
            SensorTracker.trackMediaShareClick("video", "contentdetails_top", videoId);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears the activity down.
        videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(urlKey, playingUrl);
    }

    @Override
    public void onBackPressed() {
        // Back, the back icon and minimize all just finish the activity.
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void videoRePlay() {
        SensorTracker.trackClick("click_video_finishreplay");
    }

    @Override
    public void videoUIHide(boolean hide) {
        // True slides the toolbar in and false slides it out. Each direction runs only when the
        // visibility check on the toolbar disagrees with the target, so repeated callbacks do not
        // restart the animation.
        if (hide) {
            showToolbar();
        } else if (toolbar != null) {
            hideToolbar();
        }
    }

    @Override
    public void loadRetry() {
        // Called by the video view after a load error and re-requests the details for the same
        // videoId. A success then goes through showVideo's same-URL check.
        getDetail();

    }

    @Override
    public void videoPlayEnd() {
        // When playback ends the toolbar comes back, and the finished play is reported with the
        // player's duration and an empty second argument.
        videoUIHide(true);
        SensorTracker.pageVideoPlayFinished(videoId, "", videoView.getDuration());
    }

    @Override
    public void minimize() {
        closeActivity();
    }

    /**
     * Toolbar滑动
     *
     * @param state state
     */
    private void slideToolbar(int state) {
        // Example: showing animates translationY from -dp(50) to 0 over 300 ms, and hiding goes
        // from 0 to -dp(50). A new animator is built on each call.
        float fromTrans, toTrans;
        if (showState == state) {
            fromTrans = toolbarOffset;
            toTrans = 0;
        } else {
            fromTrans = 0;
            toTrans = toolbarOffset;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(toolbar, "translationY",
                fromTrans, toTrans);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 隐藏Toolbar
     */
    private void hideToolbar() {
        if (ViewUtils.isReallyVisible(toolbar)) {
            slideToolbar(hideState);
        }
    }

    /**
     * 显示Toolbar
     */
    private void showToolbar() {
        if (!ViewUtils.isReallyVisible(toolbar)) {
            slideToolbar(showState);
        }
    }

    /**
     * 获取详情
     */
    public void getDetail() {
        // On success showVideo starts playback; on failure the video view shows its error state,
        // from which loadRetry calls this method again.
        ApiFactory.getContentApi().getVideoDetail(1, 1, videoId)
            .map(ResponseFilter.filterData())
            .compose(RxSchedulers.switchSchedulers())
            .subscribe(new ApiSubscriber<VideoInfo>() {
                @Override
                protected void onHandleSuccess(VideoInfo videoInfo) {
                    showVideo(videoInfo);
                }

                @Override
                protected void onHandleError(Throwable t, boolean isNetError) {
                    videoView.loadError();
                }
            });
    }

    protected void showVideo(final VideoInfo data) {
        String videoUrl = data.getVideoUrl();
        // The same URL keeps the current playback while it plays; after a restore the fresh view
        // is not playing, so it starts again. The share button gets its listener only after the
        // first successful load.
        if (videoUrl.equals(playingUrl) && videoView.isPlaying()) {
            return;
        }
        playingUrl = videoUrl;
        // The title and the share listener are set only when the URL changes or playback has
        // stopped.
        setTitle(data.widgetTitle);
        videoView.startPlay(data.itemId, videoUrl);
        findViewById(R.id.c_share).setOnClickListener(this);
    }
}
