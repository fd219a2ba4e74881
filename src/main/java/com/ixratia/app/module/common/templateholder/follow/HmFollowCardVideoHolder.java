/*
 * Shows one video child of a follow card: cover image, title, publish time, stat text and
 * duration, over a container whose width-to-height ratio is fixed at construction by isHorizontal.
 * Vertical videos load the cover as a bitmap so it can feed both a blurred play button and a
 * palette color for the frame behind it. Horizontal ones blur the cover behind the play button and
 * the duration. Clicks pass the info and this holder to VideoClickListener, and the holder, as a
 * PlayUiListener, hides or restores its overlay through changePlayUI.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmFollowCardVideoHolder extends BaseViewHolder<FeedFlowInfo> implements PlayUiListener {

    private TextView titleText;
    private TextView timeText;
    private TextView commentText;
    private ConstraintLayout container;
    private ImageView horHolderImage;
    private ImageView verHolderImage;
    private BlurIconLayout playBlurLayout;
    private TextView durationText;
    private BlurIconLayout durationBlurLayout;
    private VideoClickListener videoListener;
    private View horCoverView;
    private View divider;
    /**
     * Set by bind from duration > 0 and read by changePlayUI, so the duration label comes back
     * after playback only for videos that have one.
     */
    private boolean hasDuration;

    public HmFollowCardVideoHolder(ViewGroup parent, VideoClickListener videoListener, boolean isHorizontal) {
        super(R.layout.item_follow_card_video, parent);
        this.videoListener = videoListener;
        titleText = (TextView) itemView.findViewById(R.id.item_follow_card_video_title_tv);
        timeText = (TextView) itemView.findViewById(R.id.item_follow_card_video_time_tv);
        commentText = (TextView) itemView.findViewById(R.id.item_follow_card_video_comment_tv);
        container = (ConstraintLayout) itemView.findViewById(R.id.item_follow_card_video_container_fl);
        horHolderImage = itemView.findViewById(R.id.item_follow_card_video_hor_holder_iv);
        verHolderImage = (ImageView) itemView.findViewById(R.id.item_follow_card_video_ver_holder_iv);
        playBlurLayout = (BlurIconLayout) itemView.findViewById(R.id.item_follow_card_video_play_blur_layout);
        durationText = (TextView) itemView.findViewById(R.id.item_follow_card_video_duration_tv);
        durationBlurLayout = (BlurIconLayout) itemView.findViewById(R.id.item_follow_card_video_duration_blur_layout);
        horCoverView = itemView.findViewById(R.id.item_follow_card_video_hor_cover_view);
        divider = itemView.findViewById(R.id.item_follow_card_video_divider);
        //时长字体设置
        durationText.setTypeface(FontManager.INSTANCE.getEnTypeface());

        // ConstraintLayout reads the plain number "1.778" or "1.673" as width over height. The
        // ratio is set once per holder, not per bind, so a holder keeps the shape it was built
        // with for every video bound to it.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        if (isHorizontal) {
            layoutParams.dimensionRatio = String.valueOf(1.778f);
        } else {
            layoutParams.dimensionRatio = String.valueOf(1.673f);
        }
    }

    /**
     * Only this overload sets the divider; the two-argument bind leaves it as the last call here
     * set it.
     */
    public void bind(FeedFlowInfo info, int position, boolean hasDivider) {
        bind(info, position);
        divider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        // While playing, the cover, duration and play button are hidden so the video surface shows
        // through. They return when playback stops, the duration only if bind showed it.
        if (isPlaying) {
            horHolderImage.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            playBlurLayout.setVisibility(View.GONE);
        } else {
            horHolderImage.setVisibility(View.VISIBLE);
            durationText.setVisibility(hasDuration ? View.VISIBLE : View.GONE);
            playBlurLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        if (info == null) {
            return;
        }
        // The listener is replaced on every bind so it captures the current info. The holder
        // itself is passed so the receiver gets the object that implements PlayUiListener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onVideoClick(info, HmFollowCardVideoHolder.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TemplateMaterialInfo material = info.templateMaterial;
        // The time label shows only for a positive publish time; zero or negative hides it.
        if (material.publishTime > 0) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimeFormatUtils.getTime926(material.publishTime));
        } else {
            timeText.setVisibility(View.GONE);
        }

        // For vertical videos the cover view and the vertical image are shown. The cover is loaded
        // as a bitmap rather than a drawable so Palette can read its pixels once it arrives.
        if (material.isVerticalVideo()) {
            horCoverView.setVisibility(View.VISIBLE);
            verHolderImage.setVisibility(View.VISIBLE);
            //加载高斯模糊的封面图
            GlideHelper.with(verHolderImage)
                    .asBitmap()
                    .load(material.widgetImage)
                    .transform(new CenterCrop())
                    .into(new BitmapImageViewTarget(verHolderImage) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            super.onResourceReady(resource, transition);
                            // Once the cover is ready, the play button blurs the vertical image,
                            // while the duration backdrop gets a solid color resource instead of a
                            // blur.
                            playBlurLayout.setBlurredView(verHolderImage);
                            playBlurLayout.invalidate();
                            durationBlurLayout.setBackgroundResource(R.color.C_60000000);
                            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(@NonNull Palette palette) {
                                    // Picks the swatch with the largest pixel population and
                                    // paints horHolderImage's background with it. For example,
                                    // populations 120, 340 and 90 choose 340; with no swatches the
                                    // background stays as it was.
                                    int largest = 0;
                                    Palette.Swatch targetSwatch = null;
                                    for (Palette.Swatch swatch : palette.getSwatches()) {
                                        int population = swatch.getPopulation();
                                        if (population > largest) {
                                            targetSwatch = swatch;
                                            largest = population;
                                        }
                                    }
                                    if (targetSwatch != null) {
                                        horHolderImage.setBackgroundColor(targetSwatch.getRgb());
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Horizontal videos hide the vertical image and its cover view and clear the duration
            // backdrop to transparent. Once the horizontal image loads, both the play button and
            // the duration label blur it.
            horCoverView.setVisibility(View.GONE);
            verHolderImage.setVisibility(View.GONE);
            durationBlurLayout.setBackgroundResource(R.color.c_transparent);
            //加载高斯模糊的封面图
            GlideHelper.with(horHolderImage)
                    .load(material.widgetImage)
                    .transform(new CenterCrop())
                    .into(new DrawableImageViewTarget(horHolderImage) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            playBlurLayout.setBlurredView(horHolderImage);
                            durationBlurLayout.setBlurredView(horHolderImage);
                            playBlurLayout.invalidate();
                            durationBlurLayout.invalidate();
                        }
                    });
        }

        // Title and stat text are each hidden when empty.
        titleText.setVisibility(StringUtils.notEmpty(material.widgetTitle) ? View.VISIBLE : View.GONE);
        titleText.setText(material.widgetTitle);
        if (StringUtils.notEmpty(material.statFormat)) {
            commentText.setText(material.statFormat);
            commentText.setVisibility(View.VISIBLE);
        } else {
            commentText.setVisibility(View.GONE);
        }
        // Zero or negative duration hides the label and clears hasDuration; the text is set either
        // way.
        hasDuration = material.duration > 0;
        durationText.setVisibility(material.duration <= 0 ? View.GONE : View.VISIBLE);
        durationText.setText(DateTimeUtils.ts2mmss(material.duration));
    }
}
