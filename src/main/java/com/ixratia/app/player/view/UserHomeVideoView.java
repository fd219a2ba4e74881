/*
 * A video container whose sizes all derive from one width: the screen width minus the home
 * left/right margin on both sides. It returns fixed minimum, maximum and vertical-video heights
 * from that width. It hides the title texts each time video info is set, the configuration changes
 * or fullscreen exits, and switches the title background between transparent in portrait and a
 * mask in landscape.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

/**
 * <pre>
 *     desc   : 视频容器
 * </pre>
 */
public class UserHomeVideoView extends VideoSetVideoView {

    /**
     * This is computed once, when the class loads. Later changes to the screen width do not update
     * it.
     */
    private static final int VIDEO_WIDTH = ScreenUtils.getScreenWidth() - ResourceUtils.getDimens(R
            .dimen.home_margin_left_right) * 2;
    private static final float MAX_HEIGHT_RATIO = 1F;
    /**
     * For example, a width of 343 gives 343/1.135 = 302.
     */
    private static final int VERTICAL_VIDEO_HEIGHT3 = (int) (VIDEO_WIDTH / 1.135f);

    public UserHomeVideoView(Context context) {
        super(context);
    }

    public UserHomeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        // The rounded outline is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ResourceUtils.setRoundRectShape(this, ResourceUtils.dp(4));
        }
    }

    @Override
    public int getVideoViewWidth() {
        return VIDEO_WIDTH;
    }

    @Override
    public int getVideoViewMinHeight() {
        // 1.778 is about 16:9. For example, 343/1.778 = 192.9, truncated to 192.
        return (int) (VIDEO_WIDTH / 1.778F);
    }

    @Override
    public int getVideoViewMaxHeight() {
        // A ratio of 1 caps the height at the width, giving a square.
        return (int) (VIDEO_WIDTH / MAX_HEIGHT_RATIO);
    }

    @Override
    public int getVerticalVideoViewHeight() {
        return VERTICAL_VIDEO_HEIGHT3;
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, ImageView imageView) {
        super.setVideoInfo(videoInfo, imageView);
        titleText.setVisibility(GONE);
        topOneText.setVisibility(GONE);
        titleRoot.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        titleText.setVisibility(GONE);
        topOneText.setVisibility(GONE);
        // Orientations other than portrait and landscape leave the title background unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleRoot.setBackgroundResource(R.color.transparent);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleRoot.setBackgroundResource(R.drawable.bg_video_title_mask);
        }
    }

    @Override
    protected void exitFullScreen() {
        super.exitFullScreen();
        // The titles are hidden again after the base class finishes leaving fullscreen.
        titleText.setVisibility(GONE);
        topOneText.setVisibility(GONE);
    }
}
