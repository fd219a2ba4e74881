/*
 * Fills a feed card for one FeedFlowInfo: a title with an optional mark tag, a video cover in a
 * container sized by ratio, a play icon, a duration, ad tags and an author and interaction bar. It
 * routes each click to a VideoClickListener and reports it to SensorsData click tracking. bind
 * does the full pass and calls bindInteractionState for the bottom bar, while bindPayloads repeats
 * only that bar. Both store the item and position, and changePlayUI reuses them to run bind again
 * when playback stops. As a PlayUiListener the holder hands the player its container and cover,
 * and hides the pre-play views while a video runs.
 */
package com.ixratia.app.module.tabLive.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 精选VideoVH
 */
public class SelectedVideoVH extends CommonVideoBaseHolder<FeedFlowInfo> implements PlayUiListener {


    @BindView(R.id.holder_video_channel_title_tag_tv)
    TextView mTitleTagTv;
    @BindView(R.id.holder_video_channel_title_tv)
    TextView mTitleTv;

    @BindView(R.id.holder_video_channel_video_layout)
    ConstraintLayout mVideoLayout;
    @BindView(R.id.holder_video_channel_video_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.holder_video_channel_video_play_blur_layout)
    BlurIconLayout mPlayIconLayout;
    @BindView(R.id.holder_video_channel_video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.holder_video_channel_ad_tag_tv)
    TextView mAdTagTv;
    @BindView(R.id.holder_video_channel_author_avatar_iv)
    ImageView mAuthorAvatarIv;
    @BindView(R.id.holder_video_channel_author_tag_iv)
    AuthenticationTag mAuthorTagIv;
    @BindView(R.id.holder_video_channel_author_name_tv)
    TextView mAuthorNameTv;
    @BindView(R.id.holder_video_channel_author_follow_iv)
    ImageView mFollowIv;
    @BindView(R.id.holder_video_channel_praise_iv)
    ImageView mPraiseIv;
    @BindView(R.id.holder_video_channel_praise_count_tv)
    TextView mPraiseCountTv;
    @BindView(R.id.holder_video_channel_comment_iv)
    ImageView mCommentIv;
    @BindView(R.id.holder_video_channel_comment_count_tv)
    TextView mCommentCountTv;
    @BindView(R.id.holder_video_channel_share_iv)
    ImageView mShareIv;
    @BindView(R.id.holder_video_channel_more_tv)
    TextView mVideoMoreTv;
    @BindView(R.id.holder_video_channel_ad_tag_blur_layout)
    BlurIconLayout mTagBlurLayout;
    @BindView(R.id.holder_video_channel_ad_tag_blur_tv)
    TextView mTagBlurTv;

    private FeedFlowInfo flowInfo;
    /**
     * Position of the last bind; changePlayUI only rebinds when it is zero or more.
     */
    private int position;
    private VideoClickListener listener;

    public SelectedVideoVH(ViewGroup parent, VideoClickListener listener) {
        super(R.layout.holder_video_channel_layout, parent);
        this.listener = listener;
        // Tags the video container with this holder, so code that only has the container view can
        // reach the holder through getTag().
        mVideoLayout.setTag(this);
        mVideoTimeTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        // Each call passes a base width and height in dp to FontSizeUtils along with the view.
        FontSizeUtils.changeViewWithScale(mTitleTagTv, ResourceUtils.dp(34), ResourceUtils.dp(16));
        FontSizeUtils.changeViewWithScale(mFollowIv, ResourceUtils.dp(46), ResourceUtils.dp(18));
        FontSizeUtils.changeViewWithScale(mPraiseIv, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(mCommentIv, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(mShareIv, ResourceUtils.dp(24), ResourceUtils.dp(24));
        Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.ic_arrow_right_video_more);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the arrow is
        // sized here to 11dp times the font scale, cut to int; for example 33 px times 1.15 gives
        // 37.95, which becomes 37.
        drawable.setBounds(0, 0, (int) (ResourceUtils.dp(11) * FontSizeUtils.getFontScale()), (int) (ResourceUtils.dp(11) * FontSizeUtils.getFontScale()));
        mVideoMoreTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Stored before the null check, so a null item also clears what changePlayUI would rebind.
        this.flowInfo = data;
        this.position = position;
        // With no item or no material, the method returns before touching any view.
        if (data == null || data.templateMaterial == null) return;
        // Listeners are set again on every bind, so each lambda holds the data and position of the
        // current item and a recycled holder never reports an older one.
        itemView.setOnClickListener((v) -> handleDetailClick(data, position, v));
        mShareIv.setOnClickListener((v) -> handleShareClick(data, position, v));
        mAuthorAvatarIv.setOnClickListener((v) -> handleAvatarClick(data, position, v));
        mAuthorNameTv.setOnClickListener((v) -> handleAuthorNameClick(data, position, v));
        mPraiseIv.setOnClickListener((v) -> handlePraiseIconClick(data, position, v));
        mPraiseCountTv.setOnClickListener((v) -> handlePraiseCountClick(data, position, v));
        mFollowIv.setOnClickListener((v) -> handleFollowClick(data, position, v));
        mVideoMoreTv.setOnClickListener((v) -> handleMoreClick(data, position, v));
        mCoverIv.setOnClickListener((v) -> handleCoverClick(data, position, v));
        mPlayIconLayout.setOnClickListener((v) -> handlePlayClick(data, position, v));

        TemplateMaterialInfo materialInfo = data.templateMaterial;
        setMark(materialInfo, mTitleTv, mTitleTagTv);
        // For ad items this hides the whole author and interaction bar.
        bindInteractionState(data, position);
        if (data.isAd) {
            // Ads get the 1.778 ratio whatever the video orientation, unlike the non-ad branch.
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mVideoLayout.getLayoutParams();
            param.dimensionRatio = String.valueOf(1.778F);
            mVideoLayout.setLayoutParams(param);
            // Only ads whose content template equals "video" show the play icon over a blurred
            // cover; any other ad takes the plain Glide path below.
            if (data.templateMaterial.adInfo != null && "video".equals(data.templateMaterial.adInfo.adContentInfo.template)) {
                mPlayIconLayout.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBgWithoutRound(
                        context, materialInfo.widgetImage, mCoverIv, mPlayIconLayout, new int[]{20});
                // 641、642 广告位显示标签
                if ((materialInfo.positionId == 641) || materialInfo.positionId == 642) {
                    // For video ads, a non-empty flag shows in the plain tag text view and the
                    // blurred tag is kept hidden; with an empty flag, both stay hidden.
                    if (StringUtils.notEmpty(materialInfo.flag)) {
                        mAdTagTv.setVisibility(View.VISIBLE);
                        mAdTagTv.setText(materialInfo.flag);
                        mTagBlurLayout.setVisibility(View.GONE);
                    } else {
                        mAdTagTv.setVisibility(View.GONE);
                        mTagBlurLayout.setVisibility(View.GONE);
                    }
                } else {
                    mAdTagTv.setVisibility(View.GONE);
                    mTagBlurLayout.setVisibility(View.GONE);
                }
            } else {
                mPlayIconLayout.setVisibility(View.GONE);
                // The custom target lets the code act after Glide has put the drawable into the
                // cover view.
                Glide.with(mCoverIv).load(materialInfo.widgetImage)
                        .transform(new CenterCrop())
                        .into(new DrawableImageViewTarget(mCoverIv) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                // Only now, with the image in place, does the tag layout get the
                                // cover as its blur source, and invalidate makes it draw again
                                // over the new image.
                                mTagBlurLayout.setBlurredView(mCoverIv);
                                mTagBlurLayout.invalidate();
                            }
                        });
                // 641、642 广告位显示模糊背景标签
                if ((materialInfo.positionId == 641) || materialInfo.positionId == 642) {
                    // Non-video ads show the flag in the blurred tag layout, not the plain tag.
                    if (StringUtils.notEmpty(materialInfo.flag)) {
                        mAdTagTv.setVisibility(View.GONE);
                        mTagBlurLayout.setVisibility(View.VISIBLE);
                        mTagBlurTv.setText(materialInfo.flag);
                    } else {
                        mAdTagTv.setVisibility(View.GONE);
                        mTagBlurLayout.setVisibility(View.GONE);
                    }
                } else {
                    mAdTagTv.setVisibility(View.GONE);
                    mTagBlurLayout.setVisibility(View.GONE);
                }
            }
            //广告曝光
            if (data.templateMaterial.adInfo != null) {
                AdPresenter.adExposure(data.templateMaterial.adInfo);
                SensorTracker.trackAppAd("exposure", data.templateMaterial.adInfo.positionId, data.templateMaterial.adInfo.planId);
            }
            // Ads never show a duration or the "more" entry.
            mVideoTimeTv.setVisibility(View.GONE);
            mVideoMoreTv.setVisibility(View.GONE);
        } else {
            // Both ad tags are hidden here because a recycled holder may still show them from an
            // ad item.
            mAdTagTv.setVisibility(View.GONE);
            mTagBlurLayout.setVisibility(View.GONE);
            // A duration of zero or less hides the time label; otherwise CommonUtils.stringForTime
            // formats it.
            if (materialInfo.duration > 0) {
                mVideoTimeTv.setVisibility(View.VISIBLE);
                mVideoTimeTv.setText(CommonUtils.stringForTime(materialInfo.duration));
            } else {
                mVideoTimeTv.setVisibility(View.GONE);
            }
            mPlayIconLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mVideoLayout.getLayoutParams();
            // 竖向视频
            if (materialInfo.isVerticalVideo()) {
                param.dimensionRatio = String.valueOf(1.673F);
            } else {
                param.dimensionRatio = String.valueOf(1.778F);
            }
            mVideoLayout.setLayoutParams(param);
            if (materialInfo.isVerticalVideo()) {
                ImageLoader.instance().disBlurVerVideo(context, materialInfo.widgetImage, mCoverIv, mPlayIconLayout);
            } else {
                ImageLoader.instance().disBlurHorVideo(context, materialInfo.widgetImage, mCoverIv, mPlayIconLayout);
            }
        }
    }

    /**
     * Each handler calls the listener only when it is not null, but reports the click to
     * SensorsData either way.
     */
    private void handleDetailClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoDetailClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleShareClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoShareClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The avatar and the author name both lead to onVideoAuthorClick.
     */
    private void handleAvatarClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoAuthorClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleAuthorNameClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoAuthorClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The praise icon and the praise count both lead to onVideoPraiseClick.
     */
    private void handlePraiseIconClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoPraiseClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handlePraiseCountClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoPraiseClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleFollowClick(FeedFlowInfo data, int p, View v) {
        // Follow is the only callback that also gets this holder, whose getFollowView returns the
        // follow icon.
        if (listener != null) listener.onVideoAuthorFollowClick(data, this, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleMoreClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoMoreClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleCoverClick(FeedFlowInfo data, int p, View v) {
        // Tapping the cover and tapping the play icon both lead to onVideoPlayClick.
        if (listener != null) listener.onVideoPlayClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handlePlayClick(FeedFlowInfo data, int p, View v) {
        if (listener != null) listener.onVideoPlayClick(data, p);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // --------------------- Play ---------------------

    @Override
    public ViewGroup getVideoContainer() {
        return mVideoLayout;
    }

    @Override
    public ImageView getVideoCover() {
        return mCoverIv;
    }

    @Override
    public boolean isPrePlayViewVisible() {
        // True only when both the duration and the play icon are visible, so it is false after
        // binding an ad, and after binding a video with no positive duration.
        return mVideoTimeTv.getVisibility() == View.VISIBLE
                && mPlayIconLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void changePlayUI(boolean isPlay) {
        // Hiding the cover, icon and time lets the player's content in the container show.
        if (isPlay) {
            mPlayIconLayout.setVisibility(View.GONE);
            mCoverIv.setVisibility(View.GONE);
            mVideoTimeTv.setVisibility(View.GONE);
        } else {
            // On stop, the cover is shown again and a full bind restores the play icon, duration
            // and ad tags.
            mCoverIv.setVisibility(View.VISIBLE);
            // The context has to be an Activity for this cast; the rebind is skipped once that
            // activity is destroyed or when no item was stored.
            if (flowInfo != null && position >= 0 && context != null && !((Activity) context).isDestroyed()) {
                bind(flowInfo, position);
            }
        }
    }

    @Override
    public View getFollowView() {
        return mFollowIv;
    }

    @Override
    public void setTextViewRead() {

    }

    // mark 显示
    public static void setMark(TemplateMaterialInfo data, TextView tvTitle, TextView tvMark) {
        // The mark is shown as a separate view placed over the start of the title, so the title
        // text opens with enough spaces to clear it.
        tvTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.mark)) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(data.mark);
            // Counts how many title-font spaces cover the mark width plus 12dp; for example a 60
            // px mark, 36 px padding and an 8 px space give 96 / 8 = 12, and with the leading
            // space the title starts with 13 blanks.
            int markLength = Math.round((tvMark.getPaint().measureText(data.mark) + ResourceUtils.dp(12)) / tvTitle.getPaint().measureText(" "));
            StringBuilder blank = new StringBuilder();
            blank.append(" ");
            for (int i = 0; i < markLength; i++) {
                blank.append(" ");
            }
            tvTitle.setText(blank.append(data.widgetTitle));
        } else {
            // INVISIBLE, not GONE, so the mark view still keeps its place in the layout.
            tvMark.setVisibility(View.INVISIBLE);
            tvTitle.setText(data.widgetTitle);
        }
    }

    @Override
    public void bindPayloads(FeedFlowInfo info, List<Object> payloads, int position) {
        // The payload list is not read; any partial refresh redraws only the interaction bar, so
        // the cover, ratio and ad exposure are not redone.
        bindInteractionState(info, position);
    }

    // -------------------- 不完全刷新 payload --------------------------
    private void bindInteractionState(FeedFlowInfo info, int position) {
        // Keeps the stored item current after a partial refresh, so a later changePlayUI rebinds
        // with the latest counts.
        this.flowInfo = info;
        this.position = position;
        // A null item, a missing material or an ad hides every bar view, the author row included,
        // and returns.
        if (info == null || info.templateMaterial == null || info.isAd) {
            mShareIv.setVisibility(View.GONE);
            mCommentCountTv.setVisibility(View.GONE);
            mCommentIv.setVisibility(View.GONE);
            mPraiseIv.setVisibility(View.GONE);
            mPraiseCountTv.setVisibility(View.GONE);
            mFollowIv.setVisibility(View.GONE);
            mAuthorNameTv.setVisibility(View.GONE);
            mAuthorAvatarIv.setVisibility(View.GONE);
            mAuthorTagIv.setVisibility(View.GONE);
            mVideoMoreTv.setVisibility(View.GONE);
            return;
        }
        TemplateMaterialInfo template = info.templateMaterial;
        mAuthorNameTv.setVisibility(View.VISIBLE);
        mAuthorNameTv.setText(template.authorName);
        mAuthorAvatarIv.setVisibility(View.VISIBLE);
        ImageLoader.instance().disImageCircle(context, template.authorFaceUrl, mAuthorAvatarIv);
        mAuthorTagIv.setIdentity(template.userType);
        mShareIv.setVisibility(View.VISIBLE);

        // The comment count shows only when its text is non-empty; the comment icon shows either
        // way.
        if (StringUtils.notEmpty(template.getStatComment())) {
            mCommentCountTv.setVisibility(View.VISIBLE);
            mCommentCountTv.setText(template.getStatComment());
        } else {
            mCommentCountTv.setVisibility(View.GONE);
        }

        mCommentIv.setVisibility(View.VISIBLE);
        mPraiseIv.setVisibility(View.VISIBLE);
        mFollowIv.setVisibility(View.VISIBLE);
        // The count and its activated state show only when the praise count is above zero;
        // otherwise the icon is gray even when hasPraise is set, for example count 0 with
        // hasPraise 1.
        if (info.templateMaterial.statPraise > 0) { // 点赞数
            mPraiseCountTv.setVisibility(View.VISIBLE);
            mPraiseCountTv.setActivated(info.templateMaterial.hasPraise > 0);
            mPraiseCountTv.setText(String.valueOf(info.templateMaterial.statPraise));
            if (info.templateMaterial.hasPraise > 0) {
                mPraiseIv.setImageResource(R.drawable.ic_praise_selected_new);
            } else {
                mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
            }
        } else {
            mPraiseCountTv.setVisibility(View.GONE);
            mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
        }
        // 关注状态
        if (ResourceUtils.hasBoolean(info.templateMaterial.authorHasFollow)) {
            mFollowIv.setActivated(true);
            mFollowIv.setImageResource(R.drawable.ic_followed_black_18);
        } else {
            mFollowIv.setActivated(false);
            mFollowIv.setImageResource(R.drawable.ic_follow_black_18);
        }

        mVideoMoreTv.setVisibility(View.GONE);

        // The author id is stored on the follow view as a string, and getFollowView exposes that
        // view.
        mFollowIv.setTag(String.valueOf(info.templateMaterial.authorId));
    }

    /**
     * Callbacks for each tappable part of the card; each gets the bound item and its adapter
     * position.
     */
    public interface VideoClickListener {
        void onVideoDetailClick(FeedFlowInfo data, int position);

        void onVideoShareClick(FeedFlowInfo data, int position);

        void onVideoAuthorClick(FeedFlowInfo data, int position);

        void onVideoPraiseClick(FeedFlowInfo data, int position);

        void onVideoAuthorFollowClick(FeedFlowInfo data, CommonVideoBaseHolder holder, int position);//关注用户

        void onVideoMoreClick(FeedFlowInfo data, int position);

        void onVideoPlayClick(FeedFlowInfo data, int position);
    }
}
