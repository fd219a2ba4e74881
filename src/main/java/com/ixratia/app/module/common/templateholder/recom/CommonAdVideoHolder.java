/*
 * Drives a video ad card in a feed list on top of the shared video holder base. bind records the
 * item, its position and its route as tags, wires an item click and hands off to bindAd. bindAd
 * fills the title, dark tags and read styling, reports the exposure, sets the container's aspect
 * ratio, wires the cover and play clicks, shows the duration and loads the cover. The overridden
 * accessors return the container and the cover. changePlayUI switches between the cover with its
 * blurred overlays and the playing container. Card and cover clicks go to the AdClickListener, and
 * play clicks go to the VideoClickListener.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.GlideHelper;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonAdVideoHolder extends CommonVideoBaseHolder<FeedFlowInfo> {

    private TextView titleView;
    private ImageView coverView;
    private FrameLayout containerView;
    private TextView tagView;
    private BlurIconLayout playBlurLayout;
    private BlurIconLayout tagBlurLayout;
    private TextView timeView;
    private BlurIconLayout timeBlurLayout;
    private AdClickListener adClickListener;
    private VideoClickListener videoAdListener;
    /**
     * Last item passed to bind past its null guard; setTextViewRead acts on it.
     */
    private FeedFlowInfo feedFlowInfo;

    public CommonAdVideoHolder(ViewGroup parent, AdClickListener listener, VideoClickListener videoAdListener) {
        super(R.layout.item_common_video_ad, parent);
        adClickListener = listener;
        titleView = itemView.findViewById(R.id.item_common_video_ad_title_tv);
        coverView = itemView.findViewById(R.id.item_common_video_ad_iv);
        containerView = itemView.findViewById(R.id.item_common_video_ad_container_fl);
        tagView = itemView.findViewById(R.id.item_common_video_ad_tag_tv);
        playBlurLayout = itemView.findViewById(R.id.item_common_video_ad_play_blur_layout);
        tagBlurLayout = itemView.findViewById(R.id.item_common_video_ad_tag_blur_layout);
        timeBlurLayout = itemView.findViewById(R.id.item_common_video_ad_time_blur_layout);
        timeView = itemView.findViewById(R.id.item_common_video_ad_time_tv);
        timeView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        this.videoAdListener = videoAdListener;
        // The container's plain tag is this holder; it is set once here, and bind never changes
        // it.
        containerView.setTag(this);
    }

    /**
     * Unless templateMaterial, adInfo and adContentInfo are all present, it clears the previous
     * ad's title, tag, ad tags and cover and play clicks and returns, with no exposure for this
     * bind.
     */
    private void bindAd(FeedFlowInfo dataBean) {
        if (dataBean.templateMaterial == null || dataBean.templateMaterial.adInfo == null || dataBean.templateMaterial.adInfo.adContentInfo == null) {
            titleView.setText(null);
            tagView.setText(null);
            itemView.setTag(R.id.ad, null);
            itemView.setTag(R.id.item_data, null);
            coverView.setTag(R.id.ad, null);
            coverView.setTag(R.id.item_data, null);
            coverView.setOnClickListener(null);
            playBlurLayout.setOnClickListener(null);
            return;
        }
        itemView.setTag(dataBean);
        itemView.setTag(R.id.ad, dataBean.templateMaterial.adInfo);
        // Here item_feed is the ad content's route, replacing the item route that bind stored
        // under the same key; both the plain tag and item_data hold the item.
        itemView.setTag(R.id.item_feed, dataBean.templateMaterial.adInfo.adContentInfo.route());
        itemView.setTag(R.id.item_data, dataBean);
        coverView.setTag(R.id.ad, dataBean.templateMaterial.adInfo);
        coverView.setTag(R.id.item_data, dataBean);
        // The cover gets its own ad click, separate from the item click set in bind.
        coverView.setOnClickListener( v ->handleAdClick(dataBean, v));
        titleView.setText(dataBean.getTemplateMaterial().widgetTitle);
        ResourceUtils.bindAdDarkTags(itemView.getContext(), tagView, dataBean.templateMaterial.flag);
        // Read styling comes from the record store by item id, with both colors read directly from
        // resources.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(dataBean.itemId),
                context.getResources().getColor(R.color.C_60000000_60FFFFFF),
                context.getResources().getColor(R.color.C_000000_FFFFFF));
        AdPresenter.adExposure(dataBean.getTemplateMaterial().adInfo);
        SensorTracker.trackAppAd("exposure", dataBean.getTemplateMaterial().adInfo.positionId, dataBean.getTemplateMaterial().adInfo.planId);
        // The cast requires the container's parent to be a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) containerView.getLayoutParams();
        if (dataBean.templateMaterial.isVerticalVideo()) {
            // A single-number dimensionRatio is width over height: vertical videos get "1.673",
            // others "1.778", close to 16:9.
            layoutParams.dimensionRatio = String.valueOf(1673f / 1000);
        } else {
            layoutParams.dimensionRatio = String.valueOf(1778f / 1000);
        }
        // 播放
        playBlurLayout.setOnClickListener(v -> handlePlayClick(dataBean,v));
        // 资源时间
        timeBlurLayout.setVisibility(dataBean.templateMaterial.duration > 0 ? View.VISIBLE : View.GONE);
        // The text is always set, while the visibility line above hides the time backing when the
        // duration is zero or negative.
        timeView.setText(CommonUtils.stringForTime(dataBean.templateMaterial.duration));
        GlideHelper.with(coverView).load(dataBean.templateMaterial.widgetImage).transform(new CenterCrop()).into(new DrawableImageViewTarget(coverView) {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Once the cover holds its drawable, all three overlays use it as their blur
                // source and redraw.
                super.onResourceReady(resource, transition);
                playBlurLayout.setBlurredView(coverView);
                playBlurLayout.invalidate();
                timeBlurLayout.setBlurredView(coverView);
                timeBlurLayout.invalidate();
                tagBlurLayout.setBlurredView(coverView);
                tagBlurLayout.invalidate();
            }
        });
    }

    private void handleAdClick(FeedFlowInfo info, View v) {
        if(adClickListener != null) {
            adClickListener.onAdClick(info,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Play clicks go to the video listener, not the ad listener; analytics is notified either way.
     */
    private void handlePlayClick(FeedFlowInfo info, View v) {
        if(videoAdListener != null) {
            videoAdListener.onVideoPlayClick(info, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View getFollowView() {
        // This card has no follow view, so callers get null.
        return null;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return containerView;
    }

    @Override
    public ImageView getVideoCover() {
        return coverView;
    }

    @Override
    public boolean isPrePlayViewVisible() {
        // A visible cover means the video is not playing, since changePlayUI hides the cover while
        // playing.
        return coverView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTextViewRead() {
        // Marks the item read in memory and restyles the title, without writing to the record
        // store.
        if (feedFlowInfo != null && titleView != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true,
                    context.getResources().getColor(R.color.C_60000000_60FFFFFF),
                    context.getResources().getColor(R.color.C_000000_FFFFFF));
        }
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        // While playing, the cover is hidden and cannot serve as a blur source, so the tag backing
        // switches to a solid translucent color; the else branch clears that color and blurs from
        // the cover again.
        if (isPlaying) {
            tagBlurLayout.setBlurredView(null);
            tagBlurLayout.invalidate();
            tagBlurLayout.setBackgroundResource(R.color.C_24000000);
            coverView.setVisibility(View.GONE);
            playBlurLayout.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
            playBlurLayout.setVisibility(View.VISIBLE);
            tagBlurLayout.setBackground(null);
            tagBlurLayout.setBlurredView(coverView);
            tagBlurLayout.invalidate();
        }
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Items without template material return before any tag or click changes, keeping the
        // state of the previous bind.
        if (data == null || data.templateMaterial == null) return;
        feedFlowInfo = data;
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.item_position, position);
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setOnClickListener(v -> handleItemClick(data, v));
        coverView.setTag(R.id.item_feed, data.route);
        coverView.setTag(R.id.holder_title_read, this);
        coverView.setTag(R.id.item_position, position);
        // bindAd runs last so its item_feed tag overrides the route set above when ad content
        // exists; without ad content it clears the ad-related tags but leaves the item click in
        // place.
        bindAd(data);
    }

    /**
     * Follows the same path as a cover click: the optional ad listener first, then analytics.
     */
    private void handleItemClick(FeedFlowInfo data, View v) {
        if(adClickListener != null) {
            adClickListener.onAdClick(data,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
