/*
 * Specialises KRVideoView for a card that is the screen width minus 32 dp wide, registering itself
 * as the resize listener so the size getters supply its dimensions. The content group always fills
 * the view. The cover is copied from a caller's ImageView when it holds a drawable, and otherwise
 * is loaded from the video info with Glide. Audio-focus pauses go to an external listener when one
 * is set.
 */
package com.ixratia.app.player.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

public class CommonVideoView extends KRVideoView implements VideoResizeListener {

    /**
     * Computed once at class load, so later screen-width changes are not reflected; e.g. 1080 px
     * width with dp(32) = 96 gives 984, min height (int)(984/1.778) = 553 and vertical height
     * (int)(984/1.673) = 588.
     */
    private final static int VIDEO_WIDTH = ScreenUtils.getScreenWidth() - ResourceUtils.dp(32);
    private final static int VIDEO_MIN_HEIGHT = (int) (VIDEO_WIDTH / 1.778f);
    private final static int VERTICAL_VIDEO_HEIGHT2 = (int) (VIDEO_WIDTH / 1.673f);

    public CommonVideoView(Context context) {
        super(context);
        setVideoResizeListener(this);
    }

    @Override
    public void onlyPause() {
        // The position is recorded only when a prepared video was actually playing; otherwise it
        // just pauses.
        if (player.isVideoReady() && player.isPlaying()) {
            player.pause();
            recodeVideoPosition();
        } else {
            player.pause();// 构建的视频播放器无论视频资源准备好与否，需要全部暂停
        }
    }

    @Override
    public int getVideoViewWidth() {
        return VIDEO_WIDTH;
    }

    @Override
    public int getVerticalVideoViewHeight() {
        return VERTICAL_VIDEO_HEIGHT2;
    }

    @Override
    public int getVideoViewMinHeight() {
        return VIDEO_MIN_HEIGHT;
    }

    /**
     * Sizes the content group to fill this view, regardless of the video's dimensions.
     */
    @Override
    protected void updateViewSize() {
        ViewGroup.LayoutParams param = contentGroup.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        contentGroup.setLayoutParams(param);
    }

    public void showCenterPlayBtn() {
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, ImageView imageView) {
        super.setVideoInfo(videoInfo, imageView);
        if (imageView != null && imageView.getDrawable() != null
                && imageView.getDrawable().getConstantState() != null) {
            // newDrawable from the constant state gives coverImage its own drawable instead of
            // sharing the source view's instance.
            coverImage.setImageDrawable(imageView.getDrawable().getConstantState().newDrawable(getResources()));
        } else {
            // An Activity context is used only while it is not destroyed; otherwise the
            // application context keeps the load from being tied to a finished Activity. This
            // branch reads videoInfo, so it must be non-null here.
            if (getContext() instanceof Activity && !((Activity) getContext()).isDestroyed()) {
                GlideHelper.with(getContext()).load(videoInfo.widgetImage).centerCrop().into(coverImage);
            } else {
                GlideHelper.with(getContext().getApplicationContext()).load(videoInfo.widgetImage).centerCrop().into(coverImage);

            }
        }
    }

    @Override
    public void audioFocusChangePause() {
        // A registered listener replaces the inherited pause handling entirely; the superclass
        // method runs only when none is set.
        if (audioFocusChangePauseListener != null) {
            audioFocusChangePauseListener.onAudioFocusChangePause();
        } else {
            super.audioFocusChangePause();
        }
    }
}
