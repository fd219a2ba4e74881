/*
 * Hosts a vertical video collection screen: the start overloads fill in defaults for the id and
 * analytics builder and pass both as extras, and initData2 hands them to a
 * VerticalVideoSetFragment placed in the container. The activity handles back and
 * picture-in-picture clicks, offers back presses to fragments first, and shows a one-time
 * picture-in-picture hint. While resumed it forces the mobile-network reminder on and restores the
 * earlier setting in onPause.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.cache.VideoPlayer;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class VerticalVideoSetActivity extends SwipeBackActivity {

    /**
     * 竖版视频专题
     */
    public static void start(Context context) {
        // Each shorter overload passes null for missing id and analytics and -1, the value that
        // means no result is requested.
        start(context, null, null);
    }

    public static void start(Context context, String id) {
        start(context, id, null);
    }

    public static void start(Context context, String id, MediaEventBuilder sensorInfo) {
        start(context, id, sensorInfo, -1);
    }

    public static void start(Context context, String id, MediaEventBuilder sensorInfo, int requestCode) {
        if (!TextUtils.isEmpty(id)) {
            ReadRecordUtils.readRecordStore.saveOrUpdate(id);
        }
        // A missing builder becomes one with media source "other"; the next three checks fill only
        // empty fields, so caller values win. For example, a caller that set only the content type
        // keeps it, while event value becomes "page_video_set" and content id becomes id.
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean().setMedia_source("other");
        }
        if (StringUtils.isEmpty(sensorInfo.mediaEventValue)) {
            sensorInfo.setMedia_event_value("page_video_set");
        }
        if (StringUtils.isEmpty(sensorInfo.mediaContentType)) {
            sensorInfo.setMedia_content_type("video");
        }
        if (StringUtils.isEmpty(sensorInfo.mediaContentId)) {
            sensorInfo.setMedia_content_id(id);
        }
        Intent intent = new Intent(context, VerticalVideoSetActivity.class);
        intent.putExtra("_ID", id);
        intent.putExtra("SENSOR_INFO", sensorInfo);
        // With a request code the context must be an Activity, since it is cast to one to call
        // startActivityForResult.
        if (requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @BindView(R.id.c_back) public ImageView c_back;

    @BindView(R.id.layout_loading) View layout_loading;

    @BindView(R.id.rl_title_bar) ViewGroup rl_title_bar;

    @BindView(R.id.ll_pip_tips) View ll_pip_tips;
    @BindView(R.id.iv_close_tips) View iv_close_tips;

    private VerticalVideoSetFragment videoSetFragment;

    private MediaEventBuilder sensorInfo;
    private boolean previousMobileNetRemind;

    @Override
    public int provideLayoutId() {
        return R.layout.activity_vertical_video_set;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Falls back to a fresh builder with event value "page_chainbroadcast" when the intent
        // carries no analytics extra.
        sensorInfo = (MediaEventBuilder) getIntent().getSerializableExtra("SENSOR_INFO");
        if (sensorInfo == null) {
            sensorInfo = MediaEventBuilder.ofBean();
            sensorInfo.setMedia_event_value("page_chainbroadcast");
        }
        String id = getIntent().getStringExtra("_ID");
        // 专题
        Bundle bundle = new Bundle();
        bundle.putString("_ID", id);
        if (StringUtils.isEmpty(sensorInfo.mediaContentId)) {
            sensorInfo.setMedia_content_id(id);
        }
        bundle.putSerializable("SENSOR_INFO", sensorInfo);
        videoSetFragment = (VerticalVideoSetFragment) Fragment.instantiate(this, VerticalVideoSetFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, videoSetFragment).commit();
        SensorTracker.readVerticalVideoSet(sensorInfo);
    }

    public void showPipTips() {
        // Shown at most once: the persisted flag is set before showing, so later calls return at
        // once.
        if (AppSettings.hasShowPipTips()) return;
        AppSettings.setHasShowPipTips();
        ll_pip_tips.setVisibility(View.VISIBLE);
        // Hides itself after 3000 ms unless the close button cancels the pending post and hides it
        // first.
        ResourceUtils.postDelayed(hidePipTipsRunnable, 3000L);
        iv_close_tips.setOnClickListener(view -> {
            ResourceUtils.removeCallbacks(hidePipTipsRunnable);
            hidePipTipsRunnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Kept in a field so the same instance can be posted and removed; onDestroy removes it so it
     * cannot run after the activity is gone.
     */
    private final Runnable hidePipTipsRunnable = new Runnable() {
        @Override public void run() {
            ll_pip_tips.setVisibility(View.GONE);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.statusBarBgTransparent(this);
        // The status bar is transparent over the layout, so the title bar grows by its height to
        // keep content below it; a 48-pixel bar with a 24-pixel status bar becomes 72.
        ViewGroup.LayoutParams layoutParams = rl_title_bar.getLayoutParams();
        layoutParams.height = layoutParams.height + ResourceUtils.getStatusHeight();
        rl_title_bar.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_black));
        }
    }

    @OnClick({R.id.c_back, R.id.iv_pip}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c_back:
                finish();
                break;
            case R.id.iv_pip:
                // Needs both the fragment and a current video; otherwise only the tracking call at
                // the end runs.
                if (videoSetFragment != null && videoSetFragment.getCurrVideoInfo() != null) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_event_value("click_fenestrule_video_play")
                            .setMedia_value_name("page_chainbroadcast"));
                    // Speed and position are captured from the fragment before finish(), and any
                    // existing floating player is dismissed before a new one opens with the
                    // current video, list, callback, speed and analytics.
                    float videoSpeed = videoSetFragment.getVideoSpeed();
                    videoSetFragment.recordPosition();
                    finish();
                    VideoPipManager.instance.dismiss();
                    VideoPipManager.instance.openVideoPip(1, videoSetFragment.getCurrVideoInfo(), videoSetFragment.getPageCallback(), videoSetFragment.getListData(), videoSpeed, sensorInfo);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments get the back key first; the default handling runs only if none consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && BackHandlerHelper.handleBackPress(this)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Outside portrait the screen resumes in sticky immersive full screen and is locked to
        // landscape.
        if (!OrientationMonitor.isPortrait()) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // The current setting is saved before being forced on so onPause restores exactly what was
        // there.
        previousMobileNetRemind = VideoPlayer.hasMobileNetRemind();
        VideoPlayer.setMobileNetRemind(true);
    }

    @Override protected void onPause() {
        super.onPause();
        VideoPlayer.setMobileNetRemind(previousMobileNetRemind);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ResourceUtils.removeCallbacks(hidePipTipsRunnable);
    }
}
