/*
 * Binds a video feed item into a channel card: a title with an optional tag, a cover with a play
 * icon, the duration, a fold link, an author row, and praise, comment, share and follow controls.
 * Ad items take their own branch: a fixed aspect ratio, an ad tag, and one exposure report per ad
 * object. bind sets the click listeners, and each one calls VideoChannelListener when present and
 * then reports the click to the Sensors analytics helper. renderInfo fills the author and
 * interaction row, and bindPayloads reuses it for partial refreshes. For the player,
 * getVideoContainer and getVideoCover expose the video views. changePlayUI hides them during
 * playback and rebinds from the stored feedInfo and position when playback stops.
 */
package com.ixratia.app.module.common.templateholder;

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
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommonVideoChannelHolder extends CommonVideoBaseHolder<FeedVideoInfo> implements PlayUiListener {
    /**
     * Written by bind and renderInfo and read by changePlayUI to rebind after playback. bind
     * writes these before its null check, so a null item stops that later rebind.
     */
    protected FeedVideoInfo feedInfo;
    protected int position;
    /**
     * The constructor uses these fields right after super returns, so they must already be bound
     * by then.
     */
    @BindView(R.id.holder_video_channel_title_tv)
    TextView mTitleTv;
    @BindView(R.id.holder_video_channel_title_tag_tv)
    TextView mTitleTagTv;
    @BindView(R.id.holder_video_channel_more_tv)
    protected TextView mVideoMoreTv;
    @BindView(R.id.holder_video_channel_video_play_blur_layout)
    BlurIconLayout mPlayIconLayout;
    @BindView(R.id.holder_video_channel_video_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.holder_video_channel_video_time_tv)
    TextView mVideoTimeTv;
    @BindView(R.id.holder_video_channel_author_follow_iv)
    protected ImageView mFollowIv;
    @BindView(R.id.holder_video_channel_publish_time_tv)
    protected TextView mPublishTimeTv;
    @BindView(R.id.holder_video_channel_praise_iv)
    protected ImageView mPraiseIv;
    @BindView(R.id.holder_video_channel_praise_count_tv)
    protected TextView mPraiseCountTv;
    @BindView(R.id.holder_video_channel_comment_iv)
    protected ImageView mCommentIv;
    @BindView(R.id.holder_video_channel_comment_count_tv)
    protected TextView mCommentCountTv;
    @BindView(R.id.holder_video_channel_share_iv)
    ImageView mShareIv;
    @BindView(R.id.holder_video_channel_author_tag_iv)
    protected AuthenticationTag mAuthorTagIv;
    @BindView(R.id.holder_video_channel_video_layout)
    ConstraintLayout mVideoLayout;
    @BindView(R.id.holder_video_channel_author_name_tv)
    protected TextView mAuthorNameTv;
    @BindView(R.id.holder_video_channel_author_avatar_iv)
    protected ImageView mAuthorAvatarIv;
    @BindView(R.id.holder_video_channel_ad_tag_tv)
    TextView mAdTagTv;

    /**
     * May be null; each click handler checks it and still reports the click.
     */
    private VideoChannelListener listener;

    /**
     * Holds the ad object last reported for this holder. It is compared by reference, so a
     * different object with equal content is reported again.
     */
    private Object exposedAdInfo;

    public interface VideoChannelListener {
        void onVideoDetailClick(FeedVideoInfo videoInfo, int position);

        void onVideoAuthorClick(FeedVideoInfo videoInfo, int position);

        /**
         * Unlike the other callbacks, this one also receives the calling holder.
         */
        void onVideoAuthorFollowClick(FeedVideoInfo videoInfo, CommonVideoBaseHolder holder, int position);

        void onVideoMoreClick(FeedVideoInfo videoInfo, int position);

        void onVideoPraiseClick(FeedVideoInfo videoInfo, int position);

        void onVideoPlayClick(FeedVideoInfo videoInfo, int position);

        void onVideoShareClick(FeedVideoInfo videoInfo, int position);
    }

    public CommonVideoChannelHolder(ViewGroup parent, VideoChannelListener listener) {
        super(R.layout.holder_video_channel_layout, parent);
        this.listener = listener;
        // Tags the video container with this holder, so code that has only the container view can
        // reach the holder through getTag.
        mVideoLayout.setTag(this);
        mVideoTimeTv.setTypeface(FontManager.INSTANCE.getEnTypeface());
        FontSizeUtils.changeViewWithScale(mTitleTagTv, ResourceUtils.dp(34), ResourceUtils.dp(16));
        FontSizeUtils.changeViewWithScale(mFollowIv, ResourceUtils.dp(46), ResourceUtils.dp(18));
        FontSizeUtils.changeViewWithScale(mPraiseIv, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(mCommentIv, ResourceUtils.dp(24), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(mShareIv, ResourceUtils.dp(24), ResourceUtils.dp(24));

        Drawable drawable = ResourceUtils.getDrawable(context, R.drawable.ic_arrow_right_video_more);
        // setCompoundDrawables needs bounds set in advance. The arrow is dp(11) scaled by the font
        // scale and cut to int; for example, 33 px at a scale of 1.15 gives 37.95, which becomes
        // 37.
        drawable.setBounds(0, 0, (int) (ResourceUtils.dp(11) * FontSizeUtils.getFontScale()),
            (int) (ResourceUtils.dp(11) * FontSizeUtils.getFontScale()));
        mVideoMoreTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void bind(FeedVideoInfo data, int pos) {
        feedInfo = data;
        position = pos;
        if (data == null || data.templateMaterial == null) {
            return;
        }
        // New listeners are created on each bind, so they capture this bind's item and position.
        itemView.setOnClickListener(v -> handleDetailClick(data, pos, v));
        mShareIv.setOnClickListener(v -> handleShareClick(data, pos, v));
        mAuthorAvatarIv.setOnClickListener(v -> handleAuthorAvatarClick(data, pos, v));
        mAuthorNameTv.setOnClickListener(v -> handleAuthorNameClick(data, pos, v));
        mPraiseIv.setOnClickListener(v -> handlePraiseIconClick(data, pos, v));
        mPraiseCountTv.setOnClickListener(v -> handlePraiseCountClick(data, pos, v));
        mFollowIv.setOnClickListener(v -> handleFollowClick(data, pos, v));
        mVideoMoreTv.setOnClickListener(v -> handleMoreClick(data, pos, v));
        mCoverIv.setOnClickListener(v -> handleCoverClick(data, pos, v));
        mPlayIconLayout.setOnClickListener(v -> handlePlayClick(data, pos, v));
        final VideoInfo videoInfo = data.templateMaterial;
        setMark(videoInfo, mTitleTv, mTitleTagTv);

        // Called before the ad check; for ads it hides the whole author and interaction row.
        renderInfo(data, pos);
        if (data.isAd) {
            // 广告
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoLayout.getLayoutParams();
            // Ads always use a width-to-height ratio of 1.778, whatever the shape of the video.
            layoutParams.dimensionRatio = String.valueOf(1.778f);
            mVideoLayout.setLayoutParams(layoutParams);
            // Video ads get the play icon and a blurred icon background; other ad templates hide
            // the icon and show a plain center-cropped image.
            if ("video".equals(data.templateMaterial.adInfo.adContentInfo.template)) {//判断是否是视频广告
                mPlayIconLayout.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBgWithoutRound(context, videoInfo.widgetImage, mCoverIv,
                    mPlayIconLayout, new int[]{20});
            } else {
                mPlayIconLayout.setVisibility(View.GONE);
                GlideHelper.with(context).load(videoInfo.widgetImage).centerCrop().into(mCoverIv);
            }

            // The ad tag shows only for these two position ids and only when flag is non-empty;
            // any other ad hides it.
            if (videoInfo.positionId == 641 || videoInfo.positionId == 642) {
                if (StringUtils.notEmpty(videoInfo.flag)) {
                    mAdTagTv.setVisibility(View.VISIBLE);
                    mAdTagTv.setText(videoInfo.flag);
                } else {
                    mAdTagTv.setVisibility(View.GONE);
                }
            } else {
                mAdTagTv.setVisibility(View.GONE);
            }
            //统计广告曝光
            if (data.templateMaterial.adInfo != null && data.templateMaterial.adInfo != exposedAdInfo) {
                // After this, a rebind with the same adInfo object fails the check above.
                exposedAdInfo = data.templateMaterial.adInfo;
                AdPresenter.adExposure(data.templateMaterial.adInfo);
                // Reported once per ad bound to this holder; rebinds of the same ad, such as the
                // one from changePlayUI(false), do not report again.
                SensorTracker.trackAppAd("exposure", data.templateMaterial.adInfo.positionId,
                    data.templateMaterial.adInfo.planId);
            }
            //隐藏专场 和 时间icon
            mVideoMoreTv.setVisibility(View.GONE);
            // Hiding the duration also makes isPrePlayViewVisible return false for ads.
            mVideoTimeTv.setVisibility(View.GONE);
        } else {
            mAdTagTv.setVisibility(View.GONE);
            // A duration of zero or less hides the duration label but keeps the play icon.
            if (videoInfo.duration > 0) {
                mVideoTimeTv.setVisibility(View.VISIBLE);
                mVideoTimeTv.setText(CommonUtils.stringForTime(videoInfo.duration));
            } else {
                mVideoTimeTv.setVisibility(View.GONE);
            }
            mPlayIconLayout.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoLayout.getLayoutParams();
            // Vertical videos use 1.673 and others 1.778. For a 1080 px wide container that gives
            // heights of about 646 px and 607 px.
            layoutParams.dimensionRatio = String.valueOf(videoInfo.isVerticalVideo() ? 1.673f : 1.778f);
            mVideoLayout.setLayoutParams(layoutParams);
            if (videoInfo.isVerticalVideo()) {
                ImageLoader.instance().disBlurVerVideo(context, videoInfo.widgetImage, mCoverIv, mPlayIconLayout);
            } else {
                ImageLoader.instance().disBlurHorVideo(context, videoInfo.widgetImage, mCoverIv, mPlayIconLayout);
            }
            // The fold link shows foldContent only when hasFold is true.
            if (videoInfo.hasFold()) {
                mVideoMoreTv.setVisibility(View.VISIBLE);
                mVideoMoreTv.setText(videoInfo.foldContent);
            } else {
                mVideoMoreTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like every handler below, this forwards the item and position captured at bind time, and it
     * reports the click even when no listener is set.
     */
    private void handleDetailClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoDetailClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleShareClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoShareClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The avatar and the author name go to the same onVideoAuthorClick callback.
     */
    private void handleAuthorAvatarClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoAuthorClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleAuthorNameClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoAuthorClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The praise icon and the praise count go to the same onVideoPraiseClick callback.
     */
    private void handlePraiseIconClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoPraiseClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handlePraiseCountClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoPraiseClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes this holder along with the item, matching the interface's follow callback.
     */
    private void handleFollowClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoAuthorFollowClick(feedVideoInfo, this, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handleMoreClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoMoreClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The cover and the play icon both start playback through onVideoPlayClick.
     */
    private void handleCoverClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoPlayClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void handlePlayClick(FeedVideoInfo feedVideoInfo, int pos, View view) {
        if (listener != null) {
            listener.onVideoPlayClick(feedVideoInfo, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public ViewGroup getVideoContainer() {
        return mVideoLayout;
    }

    @Override
    public ImageView getVideoCover() {
        return mCoverIv;
    }

    /**
     * True only when both the duration and the play icon are visible. It is false for ads, for
     * videos whose duration is zero or less, and during playback, since changePlayUI hides both.
     */
    @Override
    public boolean isPrePlayViewVisible() {
        return mVideoTimeTv.getVisibility() == View.VISIBLE && mPlayIconLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTextViewRead() {

    }

    @Override
    public View getFollowView() {
        return mFollowIv;
    }

    /**
     * Static, so other holders can apply the same title-tag layout to their own views.
     */
    public static void setMark(VideoInfo videoInfo, TextView videoTitle, TextView titleTag) {
        videoTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(videoInfo.mark)) {
            titleTag.setVisibility(View.VISIBLE);
            titleTag.setText(videoInfo.mark);
            // 用空格占位，使标题文字从标签之后开始
            int center = Math.round((titleTag.getPaint().measureText(videoInfo.mark) + ResourceUtils.dp(14) )/ videoTitle.getPaint().measureText(" "));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < center + 1; i++) {
                sb.append(" ");
            }
            videoTitle.setText(sb.append(videoInfo.widgetTitle));
        } else {
            // INVISIBLE keeps the tag's space in the layout, while the title shows with no
            // padding.
            titleTag.setVisibility(View.INVISIBLE);
            videoTitle.setText(videoInfo.widgetTitle);
        }
    }

    /**
     * 局部刷新
     */
    @Override
    public void bindPayloads(FeedVideoInfo data, List<Object> payloads, int position) {
        // Ignores the payload contents and refreshes only the author and interaction row. The
        // cover, title and ad exposure stay as they are.
        renderInfo(data, position);
    }

    private void renderInfo(FeedVideoInfo data, int pos) {
        feedInfo = data;
        position = pos;
        // Null data, missing material and ads all hide the whole author and interaction row and
        // skip the rest.
        if (data == null || data.templateMaterial == null || data.isAd) {
            mShareIv.setVisibility(View.GONE);
            mCommentCountTv.setVisibility(View.GONE);
            mCommentIv.setVisibility(View.GONE);
            mPraiseIv.setVisibility(View.GONE);
            mPraiseCountTv.setVisibility(View.GONE);
            mFollowIv.setVisibility(View.GONE);
            mAuthorNameTv.setVisibility(View.GONE);
            mAuthorAvatarIv.setVisibility(View.GONE);
            mAuthorTagIv.setVisibility(View.GONE);
            return;
        }
        final VideoInfo videoInfo = data.templateMaterial;
        mAuthorNameTv.setVisibility(View.VISIBLE);
        mAuthorNameTv.setText(ResourceUtils.clipStrEllipsis(videoInfo.authorName, 12));
        mAuthorAvatarIv.setVisibility(View.VISIBLE);
        ImageLoader.instance().disImageCircle(context, videoInfo.authorFace, mAuthorAvatarIv);
        mAuthorTagIv.setIdentity(videoInfo.userType);
        mShareIv.setVisibility(View.VISIBLE);
        // An empty comment count hides only the number; the comment icon stays visible.
        if (StringUtils.notEmpty(videoInfo.getStatComment())) {
            mCommentCountTv.setVisibility(View.VISIBLE);
            mCommentCountTv.setText(videoInfo.getStatComment());
        } else {
            mCommentCountTv.setVisibility(View.GONE);
        }
        mCommentIv.setVisibility(View.VISIBLE);
        mPraiseIv.setVisibility(View.VISIBLE);
        // 判断是否是本人
        if (TextUtils.equals(data.templateMaterial.authorId, UserManager.getInstance().getUserId())) {
            mFollowIv.setVisibility(View.GONE);
        } else {
            mFollowIv.setVisibility(View.VISIBLE);
        }
        // With zero praises the count is hidden and the icon is gray even if hasPraise is set. For
        // example, statPraise 0 with hasPraise 1 still shows the gray icon.
        if (data.templateMaterial.statPraise > 0) {
            mPraiseCountTv.setVisibility(View.VISIBLE);
            mPraiseCountTv.setActivated(data.templateMaterial.hasPraise > 0);
            mPraiseCountTv.setText(String.valueOf(data.templateMaterial.statPraise));
            if (data.templateMaterial.hasPraise > 0) {
                mPraiseIv.setImageResource(R.drawable.ic_praise_selected_new);
            } else {
                mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
            }
        } else {
            mPraiseCountTv.setVisibility(View.GONE);
            mPraiseIv.setImageResource(R.drawable.ic_praise_gray_normal_new);
        }
        if (ResourceUtils.hasBoolean(data.templateMaterial.authorHasFollow)) {
            mFollowIv.setActivated(true);
            mFollowIv.setImageResource(R.drawable.ic_followed_black_18);
        } else {
            mFollowIv.setActivated(false);
            mFollowIv.setImageResource(R.drawable.ic_follow_black_18);
        }
        // Tags the follow view with the author id, so code that has only that view can read which
        // author it belongs to.
        mFollowIv.setTag(data.templateMaterial.authorId);
    }

    @Override
    public void changePlayUI(boolean isPlay) {
        if (isPlay) {
            mPlayIconLayout.setVisibility(View.GONE);
            mCoverIv.setVisibility(View.GONE);
            mVideoTimeTv.setVisibility(View.GONE);
        } else {
            mCoverIv.setVisibility(View.VISIBLE);
            // Rebinding brings back the cover, duration and play icon that playback hid. The cast
            // requires context to be an Activity, and a destroyed Activity skips the rebind.
            if (feedInfo!=null&&position >= 0&&context!=null&&(!((Activity)context).isDestroyed())) {
                bind(feedInfo, position);
            }
        }
    }
}
