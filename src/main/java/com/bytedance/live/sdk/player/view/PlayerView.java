/*
 * Player container that sizes its video surface to fit the video's aspect ratio inside its own
 * bounds and centers it. setVideoSize, reset and size changes all lead to applyVideoSize, which
 * reads the stored video size together with the current view size. A zero in either size makes the
 * surface fill the player.
 */
package com.bytedance.live.sdk.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.bytedance.live.sdk.R;

/**
 * 直播播放器视图，是 tvu_player_layout 的根（由 TvuPlayerLayoutBinding 绑定）：画面 SurfaceView、
 * 顶栏、底部控制栏（完整/简易两套）、封面、加载与网络提示等。画面按视频宽高比缩放后居中显示。
 */
public class PlayerView extends FrameLayout {

    private int videoWidth;
    private int videoHeight;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getTopBar() {
        return findViewById(R.id.top_bar);
    }

    public View getBottomBar() {
        return findViewById(R.id.bottom_bar);
    }

    public SeekBar getSeekBar() {
        return findViewById(R.id.progress_bar);
    }

    public SeekBar getSimpleSeekBar() {
        return findViewById(R.id.simple_progress_bar);
    }

    /**
     * 记录视频尺寸并按比例调整画面大小。
     */
    public void setVideoSize(int width, int height) {
        // The size is stored before the deferred apply, so the later call sees the new values.
        videoWidth = width;
        videoHeight = height;
        requestLayout();
        // Posting waits for the requested layout, so getWidth and getHeight hold current values
        // when the surface is resized.
        post(this::applyVideoSize);
    }

    /**
     * 回到未知视频尺寸，画面铺满播放器。
     */
    public void reset() {
        videoWidth = 0;
        videoHeight = 0;
        // Runs at once rather than posted, because a zero size needs no measured bounds.
        applyVideoSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted because changing child layout params inside a size-change callback would land in
        // the middle of a layout pass.
        post(this::applyVideoSize);
    }

    private void applyVideoSize() {
        View surface = findViewById(R.id.surface_view);
        if (!(surface instanceof SurfaceView)) {
            return;
        }
        ViewGroup.LayoutParams params = surface.getLayoutParams();
        int width = getWidth();
        int height = getHeight();
        // Any unknown size, either of the video or of the player, makes the surface fill the
        // player.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ((float) videoWidth / videoHeight > (float) width / height) {
            params.width = width;
            params.height = (int) ((float) width * videoHeight / videoWidth);
        } else {
            params.height = height;
            params.width = (int) ((float) height * videoWidth / videoHeight);
        }
        // Centering leaves equal bars on both sides of the shorter dimension.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = android.view.Gravity.CENTER;
        }
        surface.setLayoutParams(params);
    }
}
