/*
 * Specializes the player view for video collections. Every size getter derives from a screen width
 * captured when the class loads, and full screen, orientation, key and configuration handling are
 * overridden. Entering full screen moves the view out of its parent into the activity's decor view
 * and turns gestures on. Exiting defers to the superclass, then returns to the no-gesture,
 * mute-listening mode that initView also sets. changeScreenOrientation drives the activity's
 * requested orientation and system UI, and volume keys are handled here only while full screen.
 */
package com.ixratia.app.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.VolumeManager;

/**
 * 视频合集专用的 VideoView
 */
public class VideoSetVideoView extends KRVideoView {

    private static final float verticalRatio = 1.136f;
    private static final float minHeightRatio = 1.785f;
    private static final float maxHeightRatio = 1.000f;

    /**
     * Read once when the class is initialized and shared by every instance, so all heights below
     * derive from this one width.
     */
    private static final int screenWidth = ScreenUtils.getScreenWidth();
    /**
     * The width divided by 1.136: a 1080 px wide screen gives (int) 950.7 = 950 px.
     */
    private static final int verticalVideoHeight = (int) (screenWidth / verticalRatio);

    public VideoSetVideoView(Context context) {
        super(context);
    }

    public VideoSetVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVerticalVideoFull() {
        return verticalFullScreen;
    }

    @Override
    public int getVideoViewWidth() {
        return screenWidth;
    }

    @Override
    public int getVideoViewMinHeight() {
        // A 1080 px width gives (int) (1080 / 1.785) = 605 px.
        return (int) (screenWidth / minHeightRatio);
    }

    @Override
    public int getVideoViewMaxHeight() {
        // With a ratio of 1.0 the maximum height equals the width, a square view.
        return (int) (screenWidth / maxHeightRatio);
    }

    @Override
    public int getVerticalVideoViewHeight() {
        return verticalVideoHeight;
    }

    @Override
    protected void enterFullScreen() {
        // Requires getContext() to be an Activity, since it is cast below; the parent and height
        // are recorded before the view is moved.
        verticalFullScreen = true;
        // The parent is captured before removeView, since getParent() returns null once the view
        // is detached.
        originalParent = (ViewGroup) getParent();
        originalParent.removeView(this);
        originalHeight = getHeight();
        //添加到window中，充满全屏
        Activity activity = (Activity) getContext();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Index 1 inserts the view just above the decor view's first child, so it covers the
        // window's content.
        decorView.addView(VideoSetVideoView.this, 1);
        // The part of the decor view not covered by the content view is taken as the navigation
        // bar: a 2340 px decor over 2214 px of content gives 126 px of bottom padding.
        int navigationBarHeight = decorView.getHeight() - activity.findViewById(android.R.id.content).getHeight();
        int headViewPadding = StatusBarUtils.getStatusBarHeight(getContext());
        // The status-bar top padding keeps the playing controls below the status bar, and the
        // bottom padding clears the navigation bar.
        playingGroup.setPadding(0, headViewPadding, 0, 0);
        contentGroup.setPadding(0, 0, 0, navigationBarHeight);
        //全屏
        videoViewHeight = decorView.getHeight();
        updateViewSize();
        changeHeadViewHeight(decorView.getHeight());
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(GONE);
        topOneText.setVisibility(View.GONE);
        speedText.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams fl = (ViewGroup.MarginLayoutParams) volumeBrightnessBar.getLayoutParams();
        // Pushes the volume/brightness bar 10 dp below the status bar, which the view now
        // overlaps.
        fl.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + ResourceUtils.dp(10);
        volumeBrightnessBar.setLayoutParams(fl);
        titleRoot.setBackgroundResource(R.drawable.bg_video_title_mask_pic);
        setNoGestureModel(false, false); //全屏都开启手势
        requestFocus();
    }

    @Override
    protected void exitFullScreen() {
        // The gesture mode is set after super.exitFullScreen, so this call is the last one
        // applied.
        super.exitFullScreen();
        setNoGestureModel(false, true); //不是全屏没有手势，但是依然需要监听mute事件
        delayHideVolumeAndBrightnessBar(0);
    }

    @Override
    protected void changeScreenOrientation(boolean isFullScreen) {
        // Without an Activity context, only the listener is told of the change; views, orientation
        // and system UI are left untouched.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        Window window = getContext() instanceof Activity ? ((Activity) getContext()).getWindow() : null;
        if (activity != null && window != null) {
            backButton.setVisibility(isFullScreen ? GONE : View.VISIBLE);
            // In both branches the control listener is notified before the orientation request.
            controlListener.videoScreenChange(isFullScreen);
            // True leads back to portrait with gestures off, and shows the title only for list
            // players; false switches to landscape.
            if (isFullScreen) {
                StatusBarUtils.statusBarBgTransparent(activity);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setNoGestureModel(false, true);
                setVolumeAndBrightnessBarVisible(false);
                speedText.setVisibility(View.GONE);
                titleText.setVisibility(controlListener.isVideoListPlayer() ? VISIBLE : GONE);
                topOneText.setVisibility(controlListener.isVideoListPlayer() && hasTopMark ? VISIBLE : GONE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // The system UI flags, gestures and labels for landscape are applied 200 ms after
                // the orientation request, through this view's message queue.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);   //横屏再打开手势和mute
                        setNoGestureModel(false, false);
                        speedText.setVisibility(View.VISIBLE);
                        titleText.setVisibility(GONE);
                        topOneText.setVisibility(View.GONE);
                    }
                }, 200);
            }
        } else {
            controlListener.videoScreenChange(isFullScreen);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        super.onConfigurationChanged(newConfig);
        // After the superclass handles the change, the title bar's height is reset to WRAP_CONTENT
        // on every configuration change, dropping any fixed height set earlier.
        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) titleRoot.getLayoutParams();
        marginLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleRoot.setLayoutParams(marginLP);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        setNoGestureModel(false, true);//初始状态打开 mute，关闭手势
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside full screen, volume keys go to the superclass unchanged.
        if (isFullScreen()) {
            //屏蔽系统的声音View
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // The system volume is stepped through VolumeManager and the bar shows the
                // resulting 0-100 level. Returning true consumes the key, so it is not passed on
                // for further handling.
                VolumeManager.getInstance(KrApplication.getBaseApplication()).addVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                changeVolumeAndBrightnessBarProgress(true, VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
            // Mirrors the volume-up branch, using subVoiceSystem.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                VolumeManager.getInstance(KrApplication.getBaseApplication()).subVoiceSystem();
                setVolumeAndBrightnessBarVisible(true);
                changeVolumeAndBrightnessBarProgress(true, VolumeManager.getInstance(KrApplication.getBaseApplication()).get100CurrentVolume());
                delayHideVolumeAndBrightnessBar();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
