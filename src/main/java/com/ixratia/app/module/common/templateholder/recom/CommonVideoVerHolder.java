/*
 * Binds a feed item's template material to a vertical video card showing cover, title, duration,
 * author, publish time, tag and follow button, with the visible parts chosen by the style passed
 * to the constructor. bind either wipes a recycled holder when the item has no material, or stores
 * the item and calls bindData. bindData fills the views and loads the cover through Glide; once
 * the bitmap arrives, it points both blur layouts at the cover and tints the card with Palette's
 * most populous swatch. Clicks on the card, the follow button and the play layout go to the
 * VideoClickListener together with this holder. The overridden player hooks expose the container
 * and cover, and changePlayUI swaps the cover and overlays for the playing video.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * HM版首页推荐之竖图视频holder
 */
public class CommonVideoVerHolder extends CommonVideoBaseHolder<FeedFlowInfo> {

    /**首页竖图视频主要有 1-推荐流中竖图视频 2-最新流中竖图视频 3-我的帖子竖图视频*/
    public @interface VideoStyle {
        /**
         * Values for videoStyle; bindData gives TYPE_RECOMMEND and TYPE_926 their own branches,
         * and any other int, not only TYPE_OTHER, falls to the default branch with follow button,
         * avatar, name and divider shown.
         */
        int TYPE_RECOMMEND = 1;
        int TYPE_926 = 2;
        int TYPE_OTHER = 3;
    }

    private FrameLayout videoContainer;
    private ImageView coverImage;
    private TextView titleView;
    private TextView durationView;
    private TextView authorNameView;
    private TextView timeView;
    private TextView tagView;
    private ImageView avatarImage;
    private ImageView followButton;
    private View dividerView;
    private BlurIconLayout playBlurLayout;
    private BlurIconLayout timeBlurLayout;

    /**
     * Item bound last, or null after a skipped bind; setTextViewRead acts only while it is set,
     * and the Palette callback compares it by reference with the item it was started for.
     */
    private FeedFlowInfo feedInfo;
    /**
     * May be null; each click handler checks it before forwarding, and tracking still runs without
     * it.
     */
    private VideoClickListener listener;
    /**
     * 记录首页竖图视频的类型
     */
    int videoStyle;

    /**
     * Child views are looked up once here, and videoStyle stays fixed for the holder's life, so
     * every bind takes the same layout branch.
     */
    public CommonVideoVerHolder(ViewGroup parent, VideoClickListener listener, int videoStyle) {
        super(R.layout.item_common_video_ver, parent);
        this.listener = listener;
        this.videoStyle = videoStyle;
        videoContainer = (FrameLayout) itemView.findViewById(R.id.item_common_video_ver_container_fl);
        coverImage = (ImageView) itemView.findViewById(R.id.item_common_video_ver_cover_iv);
        authorNameView = (TextView) itemView.findViewById(R.id.item_common_video_ver_name_tv);
        avatarImage = (ImageView) itemView.findViewById(R.id.item_common_video_ver_avatar_iv);
        titleView = (TextView) itemView.findViewById(R.id.item_common_video_ver_title_tv);
        timeView = (TextView) itemView.findViewById(R.id.item_common_video_ver_time_tv);
        tagView = (TextView) itemView.findViewById(R.id.item_common_video_ver_tag_tv);
        dividerView = itemView.findViewById(R.id.item_common_video_ver_divider);
        durationView = itemView.findViewById(R.id.item_common_video_ver_duration_tv);
        followButton = (ImageView) itemView.findViewById(R.id.iv_follow_btn);
        playBlurLayout = itemView.findViewById(R.id.item_common_video_ver_play_blur_layout);
        timeBlurLayout = itemView.findViewById(R.id.item_common_video_ver_time_blur_layout);

        // 字体适配
        FontSizeUtils.changeViewWithScale(followButton, ResourceUtils.dp(46), ResourceUtils.dp(18));
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    @Override
    public ImageView getVideoCover() {
        return coverImage;
    }

    @Override
    public boolean isPrePlayViewVisible() {
        // A visible cover counts as the pre-play state, because changePlayUI hides the cover while
        // playing and shows it again when stopped.
        return coverImage.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getFollowView() {
        return followButton;
    }

    @Override
    public void setTextViewRead() {
        // Marks both the model flag and the title color, so a later bind of the same object can
        // see isRead; after a skipped bind nothing changes.
        if (feedInfo != null && titleView != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true, context.getResources().getColor(R.color.C_60111111_60FFFFFF),
                context.getResources().getColor(R.color.C_111111_FFFFFF));
        }
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        // While playing, the cover and both blur overlays are hidden so the video in
        // videoContainer shows through; stopping brings all three back.
        if (isPlaying) {
            timeBlurLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            playBlurLayout.setVisibility(View.GONE);
        } else {
            timeBlurLayout.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            playBlurLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(final FeedFlowInfo info, int position) {
        // A skipped item clears the previous item's text, images, tags and listeners from a recycled holder.
        if (info == null || info.templateMaterial == null) {
            this.feedInfo = null;
            itemView.setTag(info);
            itemView.setOnClickListener(null);
            followButton.setOnClickListener(null);
            playBlurLayout.setOnClickListener(null);
            coverImage.setTag(R.id.item_data, null);
            titleView.setText(null);
            authorNameView.setText(null);
            timeView.setText(null);
            tagView.setText(null);
            durationView.setText(null);
            coverImage.setImageDrawable(null);
            avatarImage.setImageDrawable(null);
            return;
        }
        this.feedInfo = info;
        // The container is tagged with this holder and the follow button with the author id as
        // text, for example authorId 42 gives the tag "42".
        videoContainer.setTag(this);
        followButton.setTag(String.valueOf(info.templateMaterial.authorId));

        itemView.setTag(info);
        // Each lambda captures this bind's info, so a click reports the item shown when the holder
        // was bound; the play listener is attached later in bindData.
        itemView.setOnClickListener((view) -> onVideoClick(info, view));
        followButton.setOnClickListener(view -> onFollowClick(info, view));
        bindData(info);
    }

    /**
     * 点击关注
     */
    private void onFollowClick(FeedFlowInfo info, View v) {
        if (listener != null) {
            listener.onVideoAuthorFollow(info, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onVideoClick(FeedFlowInfo info, View v) {
        if (listener != null) {
            listener.onVideoClick(info, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     *  播放按钮点击事件
     * @param v 只是用作点击统计
     */
    private void onPlayClick(FeedFlowInfo info, View v) {
        if (listener != null) {
            listener.onVideoPlayClick(info, this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindData(FeedFlowInfo info) {
        // Sets the author area per style; the follow button's visibility chosen here can still be
        // overridden to GONE by the login check further down.
        switch (videoStyle) {
            case VideoStyle.TYPE_RECOMMEND:
                // 首页推荐流只有头像显示，关注不显示
                followButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                authorNameView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                break;
            case VideoStyle.TYPE_926:
                // 首页最新流头像和关注均不显示
                followButton.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                authorNameView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            default:
                followButton.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                authorNameView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                break;
        }

        // Non-null here, because bind returns early when templateMaterial is null.
        TemplateMaterialInfo material = info.getTemplateMaterial();

        coverImage.setTag(R.id.item_data, info);
        titleView.setText(material.widgetTitle);
        // A zero or negative duration hides the duration view, though its text is still set a few
        // lines below.
        durationView.setVisibility(material.duration > 0 ? View.VISIBLE : View.GONE);
        authorNameView.setText(material.authorName);
        ImageLoader.instance().disImageCircle(context, material.authorFaceUrl, avatarImage);

        // The publish time is formatted by getTimeRecommend only for TYPE_RECOMMEND; both other
        // styles use getTime926.
        if (videoStyle == VideoStyle.TYPE_RECOMMEND) {
            // 首页推荐流竖图样式与另外两个不一样
            timeView.setText(TimeFormatUtils.getTimeRecommend(material.publishTime));
        } else {
            timeView.setText(TimeFormatUtils.getTime926(material.publishTime));
        }

        tagView.setText(material.statShowFormat);
        durationView.setText(CommonUtils.stringForTime(material.duration));
        durationView.setTypeface(FontManager.INSTANCE.getEnTypeface());
        // Read state comes from the shared read-record store keyed by itemId, not from the model's
        // isRead flag.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(info.itemId),
            context.getResources().getColor(R.color.C_60111111_60FFFFFF),
            context.getResources().getColor(R.color.C_111111_FFFFFF));

        // Needs a logged-in user; the author test compares the user id string with authorId
        // converted to text. A logged-out user sees the button as the style set it, left not
        // activated.
        if (UserManager.getInstance().isLogin()
            && (UserManager.getInstance().getUserId().equals(String.valueOf(info.getTemplateMaterial().authorId))
            || ResourceUtils.hasBoolean(info.templateMaterial.authorHasFollow))) {
            // 作者是自己或已关注时隐藏关注按钮
            followButton.setActivated(true);
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setActivated(false);
        }

        // Set on every bind so the play layout reports the current item; a skipped bind clears it.
        playBlurLayout.setOnClickListener((view) -> onPlayClick(info, view));
        // Loads the cover as a bitmap with center crop into a custom target, so the bitmap itself
        // is at hand for blurring and color sampling.
        GlideHelper.with(coverImage).asBitmap().load(info.getTemplateMaterial().widgetImage)
            .transform(new CenterCrop())
            .into(new BitmapImageViewTarget(coverImage) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // The super call puts the bitmap into coverImage first, so the blur layouts
                    // sample the new image; invalidate makes them redraw with it.
                    super.onResourceReady(bitmap, transition);
                    timeBlurLayout.setBlurredView(coverImage);
                    playBlurLayout.setBlurredView(coverImage);
                    timeBlurLayout.invalidate();
                    playBlurLayout.invalidate();

                    // 取占比最大的颜色作为背景色
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            if (feedInfo != info) return;
                            // Keeps the swatch with the largest population; a tie keeps the
                            // earlier one, for example populations 120, 300, 300 choose the second
                            // swatch.
                            int maxColor = 0;
                            Palette.Swatch bestSwatch = null;
                            for (Palette.Swatch swatch : palette.getSwatches()) {
                                if (swatch.getPopulation() > maxColor) {
                                    maxColor = swatch.getPopulation();
                                    bestSwatch = swatch;
                                }
                            }
                            // With no swatch the background is cleared. A result for an item no
                            // longer bound is ignored.
                            if (bestSwatch != null) {
                                itemView.setBackgroundColor(bestSwatch.getRgb());
                            } else {
                                itemView.setBackground(null);
                            }
                        }
                    });
                }
            });
    }
}
