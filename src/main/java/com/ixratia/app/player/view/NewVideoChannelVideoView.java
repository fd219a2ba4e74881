/*
 * Shows a channel video whose cover is either a copy of a caller-supplied image or a blurred image
 * loaded from the video's widget image, chosen by orientation. When playback ends, it grabs the
 * current frame from the play view and uses it to build blurred backgrounds for the replay and
 * share buttons. If that capture fails, it falls back to a fixed button drawable. `startPlay`
 * always starts with auto-play off, whatever the caller passes.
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
import android.widget.ImageView;

import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.blur.BlurUtils;

public class NewVideoChannelVideoView extends CommonVideoView {

    public NewVideoChannelVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo, ImageView imageView) {
        // The base class runs first, and the cover image is replaced afterwards. As a result, the
        // cover chosen here is the one that stays.
        super.setVideoInfo(videoInfo, imageView);
        // `newDrawable` needs a constant state, and a drawable may not have one. Without a
        // supplied image, a drawable or a constant state, the cover is loaded blurred instead.
        if (imageView != null && imageView.getDrawable() != null
                && imageView.getDrawable().getConstantState() != null) {
            coverImage.setBackgroundColor(Color.TRANSPARENT);
            // `newDrawable` gives `coverImage` its own drawable instance built from the shared
            // state, rather than attaching the same drawable object to two views.
            coverImage.setImageDrawable(imageView.getDrawable().getConstantState().newDrawable(getResources()));
        } else if (videoInfo.isVerticalVideo()) {
            ImageLoader.instance().disBlurVerVideo(getContext(), videoInfo.widgetImage, coverImage, null);
        } else {
            ImageLoader.instance().disBlurHorVideo(getContext(), videoInfo.widgetImage, coverImage, null);
        }
    }

    @Override
    protected void setButtonBackgrounds() {
        playEndGroup.setVisibility(VISIBLE);
        netGroup.setVisibility(GONE);
        View playView = player.getPlayView();
        // Only a `TextureView` can return its current frame as a bitmap. For any other play view,
        // the end group is shown but the button backgrounds are left untouched.
        if (playView instanceof TextureView) {
            try {
                // Share-button visibility is read once here. It decides whether one 48dp crop or
                // two are cut from the frame.
                boolean isVisibleShareButton = shareButton.getVisibility() == VISIBLE;
                // The canvas is the view's width by its minimum height, filled black, so any area
                // the frame does not cover stays black.
                Bitmap backgroundBitmap = Bitmap.createBitmap(getVideoViewWidth(), getVideoViewMinHeight(), Bitmap.Config.ARGB_8888);
                backgroundBitmap.eraseColor(Color.BLACK);
                Bitmap videoBitmap = ((TextureView) playView).getBitmap();
                try {
                    Canvas canvas = new Canvas(backgroundBitmap);
                    // The frame is centred in the canvas. For example, a 1000x562 canvas with a
                    // 316x562 frame gives a left offset of (1000-316)/2 = 342 and a top of 0. A
                    // frame larger than the canvas gets negative offsets and is cropped.
                    canvas.drawBitmap(videoBitmap, (backgroundBitmap.getWidth() -
                            videoBitmap.getWidth()) / 2, (backgroundBitmap.getHeight() -
                            videoBitmap.getHeight()) / 2, null);
                    canvas.save();
                    canvas.restore();
                } catch (Exception e) {
                    e.getStackTrace();
                    backgroundBitmap = null;
                }

                //源文件很大的时候先获取小的图片再做模糊
                Bitmap replayButtonBIt;
                Bitmap shareButtonBIt;
                if (isVisibleShareButton) {
                    // The two 48dp buttons span 128dp in total, with share starting 80dp after
                    // replay (48dp button plus 32dp gap). For example, a 360dp-wide canvas gives
                    // replay at (360-128)/2 = 116dp and share at 196dp, ending at 244dp.
                    int startReplayX = (int) ((backgroundBitmap.getWidth() - ResourceUtils.dp(128)) / 2.0f);
                    int startShareX = startReplayX + ResourceUtils.dp(80);
                    // This centres the crop vertically. A 203dp-high canvas gives (203-48)/2 =
                    // 77.5, truncated to 77.
                    int startY = (int) ((backgroundBitmap.getHeight() - ResourceUtils.dp(48)) / 2.0f);

                    // `createBitmap` throws if the 48dp square does not fit inside the canvas.
                    // That lands in the outer catch.
                    Bitmap replayButtonBg = Bitmap.createBitmap(backgroundBitmap, startReplayX,
                            startY, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    Bitmap shareButtonBg = Bitmap.createBitmap(backgroundBitmap, startShareX,
                            startY, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    replayButtonBIt = BlurUtils.fastBlurWithColor(replayButtonBg, 25, 4,
                            ResourceUtils.getColor(getContext(), R.color.C_40000000));
                    shareButtonBIt = BlurUtils.fastBlurWithColor(shareButtonBg, 25, 4,
                            ResourceUtils.getColor(getContext(), R.color.C_40000000));
                } else {
                    // With share hidden, a single 48dp crop is taken from the exact centre of the
                    // canvas.
                    int startReplayX = (int) ((backgroundBitmap.getWidth() - ResourceUtils.dp(48)) / 2.0f);
                    int startY = (int) ((backgroundBitmap.getHeight() - ResourceUtils.dp(48)) / 2.0f);
                    Bitmap replayButtonBg = Bitmap.createBitmap(backgroundBitmap, startReplayX,
                            startY, ResourceUtils.dp(48), ResourceUtils.dp(48));
                    replayButtonBIt = BlurUtils.fastBlurWithColor(replayButtonBg, 25, 4,
                            ResourceUtils.getColor(getContext(), R.color.C_40000000));
                    shareButtonBIt = null;
                }

                // All four buttons get the same 24dp corner shape, whichever ones end up with a
                // frame background.
                ResourceUtils.setRoundRectShape(replayButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButton, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(replayButtonVertical, ResourceUtils.dp(24));
                ResourceUtils.setRoundRectShape(shareButtonVertical, ResourceUtils.dp(24));

                replayButton.setBackground(new BitmapDrawable(getResources(), replayButtonBIt));
                // The vertical buttons get a bitmap drawable with no bitmap, so they show no frame
                // crop.
                replayButtonVertical.setBackground(new BitmapDrawable(getResources(), (Bitmap) null));

                if (isVisibleShareButton) {
                    shareButton.setBackground(new BitmapDrawable(getResources(), shareButtonBIt));
                    shareButtonVertical.setBackground(new BitmapDrawable(getResources(), (Bitmap) null));
                }
            } catch (Exception e) {
                replayIcon.setBackgroundResource(android.R.color.transparent);
                shareIcon.setBackgroundResource(android.R.color.transparent);
                replayButton.setBackgroundResource(R.drawable.bg_play_btn);
                shareButton.setBackgroundResource(R.drawable.bg_play_btn);
            }
        }
    }

    @Override
    public void startPlay(String url, String title, boolean isAutoPlay) {
        // The `isAutoPlay` argument is ignored, and `false` is always passed up.
        super.startPlay(url, title, false);
    }
}
