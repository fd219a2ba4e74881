/*
 * Renders one video feed card, either a normal video or an ad, and switches it between its cover
 * state and its playing state. The constructor sends clicks on the card's views to one shared
 * listener. The praise button is the exception: it updates its own state before it calls that
 * listener. bind fills the views, picks the aspect ratio, tags the clickable views with the item
 * and its position, and reports ad exposure once per ad object. bindPayloads refreshes only the
 * praise and follow state. changePlayUI hides the cover while a video plays and, when playback
 * stops, re-binds from the stored tags. setFirstDataPosition and useInVideoFragment only take
 * effect on the next bind.
 */
package com.ixratia.app.module.common.templateholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 视频频道 holder
 */
public class VideoChannelHolder extends BaseViewHolder<FeedVideoInfo> implements PlayUiListener {
    /**
     * Width-to-height ratios passed to fl_container.setRatio. Portrait is used only for non-ad
     * vertical videos; ads always use landscape.
     */
    public static final float RATIO_PORTRAIT = 1.135f; // 竖版宽高比
    public static final float RATIO_LANDSCAPE = 1.778f; // 横版宽高比
    @BindView(R.id.fl_container)
    public RatioFrameLayout fl_container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.author_icon)
    ImageView authorIcon;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_video_comment)
    TextView tvVideoComment;
    @BindView(R.id.tv_video_share)
    TextView tvVideoShare;
    @BindView(R.id.tv_video_praise)
    TextView tvVideoPraise;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.praise_container)
    LinearLayout praiseContainer;
    @BindView(R.id.tv_top_one)
    TextView tvTopOne; // 置顶标 或 推荐标
    @BindView(R.id.scan_ad_detail)
    TextView scanAdDetail;
    @BindView(R.id.adv_container)
    LinearLayout advContainer;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.iv_video_follow)
    ImageView iv_video_follow;
    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;
    @BindView(R.id.rl_title_root)
    RelativeLayout rl_title_root;
    @BindView(R.id.fl_video_more_root)
    View fl_video_more_root;
    @BindView(R.id.tv_video_more)
    TextView tv_video_more;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    // 第一条数据前面没有分割线，用于处理这种情况。
    private int firstDataPosition;
    /**
     * Read by bind: when it is true, the item at position 0 gets no top margin above its title.
     */
    private boolean inVideoFragment;
    /**
     * Set by bind and read by the praise click handler. Until the first bind it is null, and
     * praise clicks are ignored.
     */
    FeedVideoInfo feedVideoInfo;

    /**
     * The last ad object reported as exposed. bind compares it by reference, so a different object
     * for the same ad is reported again.
     */
    private Object exposedAdInfo;

    /**
     * The default is 0, so unless this is called before bind, the item at position 0 hides its
     * divider.
     */
    public void setFirstDataPosition(int firstDataPosition) {
        this.firstDataPosition = firstDataPosition;
    }

    /**
     * 设置当前是否在视频频道
     */
    public void useInVideoFragment(boolean inVideo) {
        this.inVideoFragment = inVideo;
    }

    /**
     * The author name is not wired here; bind hooks or unhooks it for each item, depending on
     * whether the item is an ad.
     */
    public VideoChannelHolder(ViewGroup viewGroup, View.OnClickListener listener) {
        super(R.layout.holder_video_channel, viewGroup, listener);
        iv_video_play.setOnClickListener(listener);
        tvVideoShare.setOnClickListener(listener);
        authorIcon.setOnClickListener(listener);
        ll_bottom.setOnClickListener(listener);
        iv_cover.setOnClickListener(listener);
        tv_title.setOnClickListener(listener);
        tvVideoComment.setOnClickListener(listener);
        fl_video_more_root.setOnClickListener(listener);
        // The container carries its holder, so code that has only the view can get back to it.
        fl_container.setTag(this);
        tvVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the fast-click window, or before any bind, the click is only tracked:
                // neither the praise state nor the listener is touched.
                if (ClickUtils.isFastDoubleClick("clickPraise") || feedVideoInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                /** UI更新 */
                tvVideoPraise.setActivated(!v.isActivated());

                // Both values follow the new activated state, so they must come after the toggle.
                // Example: unpraised with statPraise 5, one click gives hasPraise 1 and a count of
                // 6; a second click gives 0 and 5.
                feedVideoInfo.templateMaterial.hasPraise = v.isActivated() ? 1 : 0;
                feedVideoInfo.templateMaterial.statPraise += !v.isActivated() ? -1 : 1;
                Drawable drawable = ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected
                        : R.drawable.ic_praise_gray_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
                // A count of zero or less shows empty text instead of "0".
                tvVideoPraise.setText(feedVideoInfo.templateMaterial.statPraise > 0 ? String.valueOf(feedVideoInfo.templateMaterial.statPraise) : "");
                tvVideoPraise.setTag(feedVideoInfo.itemId);
                // The item id is tagged on the view before the listener runs, so the listener
                // receives it with the click.
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bind(FeedVideoInfo feedVideoInfo, int position) {
        // A null item or a null material returns early, and the recycled views keep the previous
        // item's content.
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) {
            return;
        }
        this.feedVideoInfo = feedVideoInfo;
        // Each clickable view gets the item, its VideoInfo or its position under separate tag ids.
        // changePlayUI later reads the share view's item and the play view's position to re-bind.
        itemView.setTag(feedVideoInfo);
        VideoInfo videoInfo = feedVideoInfo.templateMaterial;
        iv_video_play.setTag(videoInfo);
        iv_video_play.setTag(R.id.item_data, feedVideoInfo);
        iv_video_play.setTag(R.id.item_position, position);
        ll_bottom.setTag(R.id.ll_bottom, feedVideoInfo);
        ll_bottom.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_data, feedVideoInfo);
        authorIcon.setTag(R.id.item_data, feedVideoInfo);
        tvAuthorName.setTag(R.id.item_data, feedVideoInfo);
        fl_video_more_root.setTag(R.id.fl_video_more_root, videoInfo);
        tvVideoComment.setTag(feedVideoInfo);
        tvVideoShare.setTag(feedVideoInfo);
        setMark(videoInfo, tv_title, tvTopOne);
        ImageLoader.instance().disImageCircle(context, videoInfo.authorFace, authorIcon);
        /** 第一条不显示分割线 */
        if (position == firstDataPosition) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        v_tags.setText(feedVideoInfo.templateMaterial.flag);
        /** 广告 */
        if (feedVideoInfo.isAd) {
            advContainer.setVisibility(View.VISIBLE);
            praiseContainer.setVisibility(View.GONE);
            authorIcon.setOnClickListener(null);
            tvAuthorName.setOnClickListener(null);
            scanAdDetail.setText(videoInfo.btnDesc);
            videoTime.setVisibility(View.GONE);
            tvAuthorName.setText(ViewUtils.clipStrEllipsis(videoInfo.authorName, 12));
            fl_container.setRatio(RATIO_LANDSCAPE);
            if (feedVideoInfo.templateMaterial.adInfo != null
                    && "video".equals(feedVideoInfo.templateMaterial.adInfo.adContentInfo.template)) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBg(context, videoInfo.widgetImage, iv_cover, iv_video_play,14);
            } else {
                iv_video_play.setVisibility(View.GONE);
                ImageLoader.instance().disImageFeedVideo(itemView.getContext(), videoInfo.widgetImage, iv_cover);
            }
            iv_cover.setTag(R.id.ad, feedVideoInfo);
            tv_title.setTag(R.id.ad, feedVideoInfo);
            iv_video_play.setTag(R.id.ad, feedVideoInfo);
            if (feedVideoInfo.templateMaterial.adInfo != null && feedVideoInfo.templateMaterial.adInfo != exposedAdInfo) {
                exposedAdInfo = feedVideoInfo.templateMaterial.adInfo;
                // Reported once per ad bound to this holder; rebinds of the same ad, such as the
                // one after playback stops, do not report again.
                AdPresenter.adExposure(feedVideoInfo.templateMaterial.adInfo);
                SensorTracker.trackAppAd("exposure", feedVideoInfo.templateMaterial.adInfo.positionId, feedVideoInfo.templateMaterial.adInfo.planId);
            }
        } else {
            /** 非广告 */
            advContainer.setVisibility(View.GONE);
            praiseContainer.setVisibility(View.VISIBLE);
            tvVideoComment.setText(videoInfo.getStatComment());
            authorIcon.setTag(R.id.author_icon, videoInfo.authorId);
            authorIcon.setTag(R.id.router, videoInfo.authorRoute);
            tvAuthorName.setText(videoInfo.authorName);
            tvAuthorName.setTag(R.id.author_icon, videoInfo.authorId);
            tvAuthorName.setTag(R.id.router, videoInfo.authorRoute);
            authorIcon.setOnClickListener(clickListener);
            tvAuthorName.setOnClickListener(clickListener);
            videoTime.setVisibility(videoInfo.duration > 0 ? View.VISIBLE : View.GONE);
            videoTime.setText(TimeUtils2.stringForTime(videoInfo.duration));
            iv_video_play.setVisibility(View.VISIBLE);
            iv_cover.setTag(R.id.ad, feedVideoInfo);
            tv_title.setTag(R.id.ad, feedVideoInfo);
            iv_video_play.setTag(R.id.ad, feedVideoInfo);
            /** 非自己 */
            if (videoInfo.isMe()) {
                iv_video_follow.setVisibility(View.GONE);
            } else {
                iv_video_follow.setVisibility(View.VISIBLE);
                iv_video_follow.setActivated(ViewUtils.hasBoolean(feedVideoInfo.templateMaterial.authorHasFollow));
                iv_video_follow.setOnClickListener(clickListener);
                iv_video_follow.setTag(feedVideoInfo.templateMaterial.authorId);
            }

            // The praise view is drawn from hasPraise and statPraise, in the same way as the click
            // handler and bindPayloads.
            tvVideoPraise.setActivated(videoInfo.hasPraise > 0);
            Drawable drawable = ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected
                    : R.drawable.ic_praise_gray_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
            tvVideoPraise.setText(videoInfo.statPraise > 0 ? String.valueOf(videoInfo.statPraise) : "");
            tvVideoPraise.setTag(feedVideoInfo.itemId);

            /** 宽高比*/
            fl_container.setRatio(videoInfo.isVerticalVideo() ? RATIO_PORTRAIT : RATIO_LANDSCAPE);
            if (videoInfo.isVerticalVideo()) {
                ImageLoader.instance().disBlurIconBg(context, videoInfo.widgetImage, iv_cover, iv_video_play,15);
            } else {
                ImageLoader.instance().disBlurIconBg(context, videoInfo.widgetImage, iv_cover, iv_video_play,14);
            }
        }
        // The fold row shows foldContent only when hasFold is true; otherwise it is hidden so a
        // recycled view does not keep old text.
        if (videoInfo.hasFold()) {
            fl_video_more_root.setVisibility(View.VISIBLE);
            tv_video_more.setText(videoInfo.foldContent);
        } else {
            fl_video_more_root.setVisibility(View.GONE);
        }
        // The layout params are reassigned only when the margin actually changes, which avoids a
        // layout request on every bind. The margin is 0 in the video fragment at position 0, and
        // 16dp converted to pixels everywhere else.
        RelativeLayout.LayoutParams lyParams = (RelativeLayout.LayoutParams) rl_title_root.getLayoutParams();
        if (inVideoFragment && position == 0) {
            if (lyParams.topMargin != 0) {
                lyParams.topMargin = 0;
                rl_title_root.setLayoutParams(lyParams);
            }
        } else {
            int topMargin = ViewUtils.dip2px(KrApplication.getBaseApplication(), 16);
            if (lyParams.topMargin != topMargin) {
                lyParams.topMargin = topMargin;
                rl_title_root.setLayoutParams(lyParams);
            }
        }
        iv_user_type_flag.setIdentity(videoInfo.userType);
    }

    /**
     * True only while both the duration label and the play button are visible. Playing hides both,
     * and a zero duration or a non-video ad leaves one of them hidden.
     */
    public boolean isPrePlayViewVisible() {
        return videoTime.getVisibility() == View.VISIBLE && iv_video_play.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置置顶标 或 推荐标
     */
    public static void setMark(VideoInfo videoInfo, TextView tv_title, TextView tvTopOne) {
        tv_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(videoInfo.mark)) {
            tvTopOne.setVisibility(View.VISIBLE);
            tvTopOne.setText(videoInfo.mark);
            if ("置顶".equals(videoInfo.mark)) {
                tvTopOne.setBackgroundResource(R.drawable.rect_solid_08ff4e50_2);
                tvTopOne.setTextColor(ViewUtils.getColor(R.color.C_FF4E50));
            } else if ("推荐".equals(videoInfo.mark)) {
                tvTopOne.setBackgroundResource(R.drawable.rect_solid_08ff8c08_2);
                tvTopOne.setTextColor(ViewUtils.getColor(R.color.C_FF8C08));
            }
            String c = " ";// 用该空格占位
            float blankWidth = tv_title.getPaint().measureText(c);
            float textWidth = tvTopOne.getPaint().measureText(videoInfo.mark);
            float w = textWidth + ViewUtils.dp(10);// 10空格的间距
            int blankSize = Math.round(w / blankWidth) + 1;
            StringBuilder cc = new StringBuilder();
            for (int i = 0; i < blankSize; i++) {
                cc.append(c);
            }
            tv_title.setText(cc.append(videoInfo.widgetTitle));
        } else {
            // INVISIBLE keeps the badge's layout space, while the title is shown without padding.
            tvTopOne.setVisibility(View.INVISIBLE);
            tv_title.setText(videoInfo.widgetTitle);
        }
    }

    @Override
    public void bindPayloads(FeedVideoInfo data, List<Object> param, int position) {
        if (data == null) {
            return;
        }
        /** UI更新 */
        tvVideoPraise.setActivated(data.templateMaterial.hasPraise > 0);
        Drawable drawable = ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected
                : R.drawable.ic_praise_gray_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
        tvVideoPraise.setText(data.templateMaterial.statPraise > 0 ? String.valueOf(data.templateMaterial.statPraise) : "");
        tvVideoPraise.setTag(data.itemId);

        /** UI更新 */
        for (Object o : param) {
            // Each payload is compared as a string with the follow view's id, so the follow state
            // is refreshed only when such a payload is present.
            if (TextUtils.equals(String.valueOf(R.id.iv_video_follow), o.toString())) {
                iv_video_follow.setActivated(ViewUtils.hasBoolean(data.templateMaterial.authorHasFollow));
            }
        }
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        if (isPlaying) {
            iv_video_play.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            FeedVideoInfo feedVideoInfo = (FeedVideoInfo) tvVideoShare.getTag();
            Object tag = iv_video_play.getTag(R.id.item_position);
            // The card re-binds only when the tags hold an item and an Integer position and the
            // activity is not destroyed; otherwise only the cover is made visible.
            if (feedVideoInfo != null && tag instanceof Integer && context != null && !((Activity) context).isDestroyed()) {
                bind(feedVideoInfo, (Integer) tag);
            }
        }
    }

}
