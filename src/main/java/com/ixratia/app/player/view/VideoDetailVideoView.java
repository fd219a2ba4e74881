/*
 * Plays video on a detail page and always starts playback as non-local, whatever the caller
 * passes. When the end-of-play buttons are set up, it grabs the current frame from a TextureView
 * and centers it on a black canvas sized to the view's width and minimum height. It then cuts out
 * the 48dp squares that sit behind the replay button and, if visible, the share button, blurs them
 * with a dark tint and uses them as circular button backgrounds. Any exception in that path falls
 * back to the bg_play_btn drawable with transparent icons.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.blur.BlurUtils;

/**
 * 视频详情页面用的视频播放View
 *
 */
public class VideoDetailVideoView extends KRVideoView {
    public VideoDetailVideoView(Context context) {
        super(context);
    }

    public VideoDetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
    }

    /**
     * 详情页面用当前画面截图做按钮背景
     */
    @Override protected void setButtonBackgrounds() {
        // Only the horizontal end group is shown; the vertical buttons further down get empty
        // backgrounds.
        playEndGroup.setVisibility(VISIBLE);
        playEndGroupVertical.setVisibility(GONE);

        View contentView = player.getPlayView();
        // Frame capture needs a TextureView; any other play view leaves the button backgrounds
        // unchanged.
        if (contentView instanceof TextureView) {
            try {
                Bitmap bitmap = null;
                boolean isWithShare = shareButton.getVisibility() == VISIBLE;
                // 把截出的画面放到黑色背景上，之后模糊
                bitmap = Bitmap.createBitmap(getVideoViewWidth(), getVideoViewMinHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLACK);
                Bitmap frameBitmap = ((TextureView) contentView).getBitmap();
                try {
                    Canvas canvas = new Canvas(bitmap);
                    // The offsets are negative when the frame is larger than the canvas, so the
                    // frame is cropped evenly on both sides rather than scaled.
                    canvas.drawBitmap(frameBitmap, (bitmap.getWidth() - frameBitmap.getWidth()) / 2,
                            (bitmap.getHeight() - frameBitmap.getHeight()) / 2, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    bitmap = null;
                }
                Bitmap frameBitmapBlur1 = null;
                Bitmap frameBitmapBlur2 = null;
                // Two 48dp buttons with a 32dp gap span 128dp, centered. With a 1080px canvas at
                // density 3, left1 = (1080 - 384) / 2 = 348 and left2 = 348 + 240 = 588, and each
                // crop is 144px square.
                if (isWithShare) {
                    int left1 = (int) ((bitmap.getWidth() - ResourceUtils.dp(128)) / 2f);
                    int left2 = left1 + ResourceUtils.dp(48 + 32);
                    int top = (int) ((bitmap.getHeight() - ResourceUtils.dp(48)) / 2f);
                    frameBitmap = Bitmap.createBitmap(bitmap, left1, top, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    Bitmap shareBitmap = Bitmap.createBitmap(bitmap, left2, top, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    frameBitmapBlur1 = BlurUtils.fastBlurWithColor(frameBitmap, 25, 4, ResourceUtils.getColor(getContext(), R.color.C_40000000));
                    frameBitmapBlur2 = BlurUtils.fastBlurWithColor(shareBitmap, 25, 4, ResourceUtils.getColor(getContext(), R.color.C_40000000));
                } else {
                    int left = (int) ((bitmap.getWidth() - ResourceUtils.dp(48)) / 2f);
                    int top = (int) ((bitmap.getHeight() - ResourceUtils.dp(48)) / 2f);
                    frameBitmap = Bitmap.createBitmap(bitmap, left, top, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    frameBitmapBlur1 = BlurUtils.fastBlurWithColor(frameBitmap, 25, 4, ResourceUtils.getColor(getContext(), R.color.C_40000000));
                }

                // A 24dp corner radius on a 48dp button makes the button a circle, which matches
                // the round crops.
                ResourceUtils.setRoundRectShape(replayButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(replayButtonVertical, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButtonVertical, ResourceUtils.dp(24));

                replayButton.setBackground(new BitmapDrawable(getResources(), frameBitmapBlur1));
                replayButtonVertical.setBackground(new BitmapDrawable(getResources(), (Bitmap) null));
                if (isWithShare) {
                    shareButton.setBackground(new BitmapDrawable(getResources(), frameBitmapBlur2));
                    shareButtonVertical.setBackground(new BitmapDrawable(getResources(), (Bitmap) null));
                }
            } catch (Exception e) {
                // This branch is reached by any failure above, including a crop that falls outside
                // the canvas. The buttons then use the static drawable instead of a frame.
                replayIcon.setBackgroundResource(android.R.color.transparent);
                shareIcon.setBackgroundResource(android.R.color.transparent);
                replayButton.setBackgroundResource(R.drawable.bg_play_btn);
                shareButton.setBackgroundResource(R.drawable.bg_play_btn);
            }
        }
    }

    @Override public void startPlay(String videoPath, String videoName, boolean isLocalVideo) {
        // isLocalVideo is replaced by false, so every path played here is treated as non-local.
        super.startPlay(videoPath, videoName, false);
    }

}
