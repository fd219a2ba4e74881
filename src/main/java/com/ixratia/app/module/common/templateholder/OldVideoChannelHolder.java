/*
 * Shows one feed entry from the video channel as a list row, which is either a video or an ad, and
 * sends the row's clicks to a listener supplied by the caller. bind fills the row from a
 * FeedVideoInfo and attaches that item, and often its position, as view tags, so the shared
 * listener can tell which item was clicked. A local praise toggle updates the model and the views
 * at once, and bindPayloads redraws only the praise and follow state. changePlayUI hides the cover
 * while playback runs and calls bind again when it stops, using the data bind stored in the tags.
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
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The bound view fields are package-visible, and fl_container is public, so that
 * OldVideoChannelHolder_ViewBinding and outside code can reach them.
 */
public class OldVideoChannelHolder extends BaseViewHolder<FeedVideoInfo> implements PlayUiListener {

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
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.praise_container)
    LinearLayout praiseContainer;
    @BindView(R.id.scan_ad_detail)
    TextView scanAdDetail;
    @BindView(R.id.adv_container)
    LinearLayout advContainer;
    @BindView(R.id.fl_container)
    public RatioFrameLayout fl_container;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.tv_video_praise)
    TextView tvVideoPraise;
    @BindView(R.id.tv_top_one)
    TextView tvTopOne;
    @BindView(R.id.fl_video_more_root)
    View fl_video_more_root;
    @BindView(R.id.tv_video_more)
    TextView tv_video_more;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.iv_video_follow)
    ImageView iv_video_follow;
    @BindView(R.id.iv_video_play)
    BlurIconLayout iv_video_play;
    @BindView(R.id.rl_title_root)
    RelativeLayout rl_title_root;
    @BindView(R.id.iv_user_type_flag)
    AuthenticationTag iv_user_type_flag;
    /**
     * Read only by bind: when true, the row at position 0 gets no top margin above its title.
     */
    private boolean inVideoFragment;

    public void useInVideoFragment(boolean inVideoFragment) {
        this.inVideoFragment = inVideoFragment;
    }

    /**
     * The position whose row hides the v_line divider. It defaults to 0 until setFirstDataPosition
     * is called.
     */
    private int firstDataPosition;
    /**
     * Set by bind and read by the praise click handler, which does nothing while this is still
     * null.
     */
    FeedVideoInfo currentVideoInfo;

    /**
     * The ad object last reported as exposed by this holder. It is compared by reference, so an
     * equal but separate adInfo instance is reported again.
     */
    private Object exposedAdInfo;

    public void setFirstDataPosition(int firstDataPosition) {
        this.firstDataPosition = firstDataPosition;
    }

    /**
     * The bound view fields are used right after super returns, so they must already be set by the
     * time the superclass constructor finishes.
     */
    public OldVideoChannelHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_old_video_channel, parent, listener);
        iv_video_play.setOnClickListener(listener);
        tvVideoShare.setOnClickListener(listener);
        authorIcon.setOnClickListener(listener);
        ll_bottom.setOnClickListener(listener);
        iv_cover.setOnClickListener(listener);
        tv_title.setOnClickListener(listener);
        tvVideoComment.setOnClickListener(listener);
        fl_video_more_root.setOnClickListener(listener);
        // Stores the holder itself on the video container, so code that only holds the container
        // view can get back to this row.
        fl_container.setTag(this);
        tvVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-double-click check uses the key "clickPraise", and every praise click
                // shares it. A second tap in quick succession is only tracked, and neither the
                // state nor the count changes.
                if (!ClickUtils.isFastDoubleClick("clickPraise") && currentVideoInfo != null) {
                    // view is tvVideoPraise itself, so this flips its activated state. Every
                    // following line reads the new state.
                    tvVideoPraise.setActivated(!view.isActivated());
                    currentVideoInfo.templateMaterial.hasPraise = view.isActivated() ? 1 : 0;
                    // Example: statPraise 5 while not yet praised becomes activated with hasPraise
                    // 1 and statPraise 6. Tapping again brings it back to 5. Going from 1 down to
                    // 0 leaves the label empty.
                    currentVideoInfo.templateMaterial.statPraise += view.isActivated() ? 1 : -1;
                    Drawable drawable = ResourceUtils.getDrawable(
                            tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected : R.drawable.ic_praise_gray_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
                    tvVideoPraise.setText(currentVideoInfo.templateMaterial.statPraise > 0 ? String.valueOf(currentVideoInfo.templateMaterial.statPraise)
                            : "");
                    // The model and the views are updated before the outer listener runs, so it
                    // sees the new activated state and the item id tag.
                    tvVideoPraise.setTag(currentVideoInfo.itemId);
                    listener.onClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                } else {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
    }

    @Override
    public void bind(FeedVideoInfo data, int position) {
        // A null item or a null templateMaterial leaves every view showing what the previous bind
        // put there.
        if (data == null || data.templateMaterial == null) return;
        currentVideoInfo = data;
        // The tags below are how the shared click listener finds the item, its position or author
        // data for the clicked view. Different tag ids on the same view carry different payloads.
        itemView.setTag(data);
        VideoInfo info = data.templateMaterial;
        iv_video_play.setTag(info);
        iv_video_play.setTag(R.id.item_data, data);
        iv_video_play.setTag(R.id.item_position, position);
        ll_bottom.setTag(R.id.ll_bottom, data);
        ll_bottom.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_data, data);
        authorIcon.setTag(R.id.item_data, data);
        tvAuthorName.setTag(R.id.item_data, data);
        fl_video_more_root.setTag(R.id.fl_video_more_root, info);
        // changePlayUI later reads this tag back as a FeedVideoInfo to rebind the row, so it must
        // keep holding the whole item.
        tvVideoComment.setTag(data);
        tvVideoShare.setTag(data);
        // 设置标题
        setMark(info, tv_title, tvTopOne);
        ImageLoader.instance().disImageCircle(context, info.authorFace, authorIcon);
        if (position == firstDataPosition) {
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        v_tags.setText(data.templateMaterial.flag);
        // Ad rows hide the praise area and the duration, detach the author click handlers that the
        // non-ad branch attaches, and always use the 1.778 ratio.
        if (data.isAd) {
            advContainer.setVisibility(View.VISIBLE);
            praiseContainer.setVisibility(View.GONE);
            authorIcon.setOnClickListener(null);
            tvAuthorName.setOnClickListener(null);
            scanAdDetail.setText(info.btnDesc);
            videoTime.setVisibility(View.GONE);
            tvAuthorName.setText(ResourceUtils.clipStrEllipsis(info.authorName, 12));
            fl_container.setRatio(1.778f);
            // Only ads whose content template is "video" show the play button over a blurred
            // cover. Any other ad shows a plain feed image.
            if (data.templateMaterial.adInfo != null
                    && "video".equals(data.templateMaterial.adInfo.adContentInfo.template)) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance().disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, 14);
            } else {
                iv_video_play.setVisibility(View.GONE);
                ImageLoader.instance().disImageFeedVideo(itemView.getContext(), info.widgetImage, iv_cover);
            }
            iv_cover.setTag(R.id.ad, data);
            tv_title.setTag(R.id.ad, data);
            iv_video_play.setTag(R.id.ad, data);
            // Reported once per ad bound to this holder, not again on the rebind after playback stops.
            if (data.templateMaterial.adInfo != null && data.templateMaterial.adInfo != exposedAdInfo) {
                exposedAdInfo = data.templateMaterial.adInfo;
                AdPresenter.adExposure(data.templateMaterial.adInfo);
                SensorTracker.trackAppAd("exposure", data.templateMaterial.adInfo.positionId, data.templateMaterial.adInfo.planId);
            }
        } else {
            advContainer.setVisibility(View.GONE);
            praiseContainer.setVisibility(View.VISIBLE);
            tvVideoComment.setText(info.getStatComment());
            authorIcon.setTag(R.id.author_icon, info.authorId);
            authorIcon.setTag(R.id.router, info.authorRoute);
            tvAuthorName.setText(info.authorName);
            tvAuthorName.setTag(R.id.author_icon, info.authorId);
            tvAuthorName.setTag(R.id.router, info.authorRoute);
            // Attached again here because an earlier ad bind on this recycled holder set these
            // listeners to null.
            authorIcon.setOnClickListener(clickListener);
            tvAuthorName.setOnClickListener(clickListener);
            // A duration of 0 or less hides the label. The text is still set, so the label is
            // ready if a later bind shows it.
            videoTime.setVisibility(info.duration > 0 ? View.VISIBLE : View.GONE);
            videoTime.setText(CommonUtils.stringForTime(info.duration));
            iv_video_play.setVisibility(View.VISIBLE);
            iv_cover.setTag(R.id.ad, data);
            tv_title.setTag(R.id.ad, data);
            iv_video_play.setTag(R.id.ad, data);
            // The follow button is hidden for the user's own content. Otherwise it shows the
            // follow state and carries the author id as its tag.
            if (info.isMe()) {
                iv_video_follow.setVisibility(View.GONE);
            } else {
                iv_video_follow.setVisibility(View.VISIBLE);
                iv_video_follow.setActivated(ResourceUtils.hasBoolean(data.templateMaterial.authorHasFollow));
                iv_video_follow.setOnClickListener(clickListener);
                iv_video_follow.setTag(data.templateMaterial.authorId);
            }

            tvVideoPraise.setActivated(info.hasPraise > 0);
            Drawable drawable = ResourceUtils.getDrawable(
                    tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected : R.drawable.ic_praise_gray_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
            tvVideoPraise.setText(info.statPraise > 0 ? String.valueOf(info.statPraise) : "");
            tvVideoPraise.setTag(data.itemId);

            // Vertical videos use the 1.135 container ratio and 15 as the last argument of the
            // blur call. All others use 1.778 and 14.
            fl_container.setRatio(info.isVerticalVideo() ? 1.135f : 1.778f);
            if (info.isVerticalVideo()) {
                ImageLoader.instance().disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, 15);
            } else {
                ImageLoader.instance().disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, 14);
            }
        }
        // Runs for ads and videos alike, showing the fold text whenever hasFold reports it.
        if (info.hasFold()) {
            fl_video_more_root.setVisibility(View.VISIBLE);
            tv_video_more.setText(info.foldContent);
        } else {
            fl_video_more_root.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title_root.getLayoutParams();
        // setLayoutParams runs only when the margin really changes. Rebinding a row that already
        // has the right margin therefore asks for no new layout pass.
        if (inVideoFragment && position == 0) {
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                rl_title_root.setLayoutParams(layoutParams);
            }
        } else {
            int bannerRightMargin = ResourceUtils.dip2px(KrApplication.getBaseApplication(), 16);
            if (layoutParams.topMargin != bannerRightMargin) {
                layoutParams.topMargin = bannerRightMargin;
                rl_title_root.setLayoutParams(layoutParams);
            }
        }
        iv_user_type_flag.setIdentity(info.userType);
    }

    /**
     * True only while both the duration label and the play button are visible. That is false for
     * ads, whose duration bind always hides, and false after changePlayUI(true).
     */
    public boolean isPrePlayViewVisible() {
        return videoTime.getVisibility() == View.VISIBLE && iv_video_play.getVisibility() == View.VISIBLE;
    }

    /**
     * Static, so it can be called with any title and mark pair of views, not only this holder's.
     */
    public static void setMark(VideoInfo itemInfo, TextView tv_title, TextView tv_top_one) {
        tv_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(itemInfo.mark)) {
            // 设置标记（置顶、推荐）
            tv_top_one.setVisibility(View.VISIBLE);
            tv_top_one.setText(itemInfo.mark);
            // Only the two mark strings below get their own background and text color. Any other
            // non-empty mark keeps whatever styling the tag view already has.
            if ("置顶".equals(itemInfo.mark)) {
                tv_top_one.setBackgroundResource(R.drawable.rect_solid_08ff4e50_2);
                tv_top_one.setTextColor(ResourceUtils.getColor(R.color.C_FF4E50));
            } else if ("推荐".equals(itemInfo.mark)) {

                tv_top_one.setBackgroundResource(R.drawable.rect_solid_08ff8c08_2);
                tv_top_one.setTextColor(ResourceUtils.getColor(R.color.C_FF8C08));
            }
            // 计算标记文字所占的空格个数
            int c = Math.round((tv_top_one.getPaint().measureText(itemInfo.mark) + ResourceUtils.dp(10))
                    / tv_title.getPaint().measureText(" ")) + 1;
            StringBuilder sBuilder = new StringBuilder();
            for (int i = 0; i < c; i++) {
                sBuilder.append(" ");
            }
            tv_title.setText(sBuilder.append(itemInfo.widgetTitle));
        } else {
            // INVISIBLE rather than GONE, so the tag still takes up its place in the layout when
            // no mark is shown.
            tv_top_one.setVisibility(View.INVISIBLE);
            tv_title.setText(itemInfo.widgetTitle);
        }
    }

    /**
     * Partial refresh: redraws only the praise state and, for an iv_video_follow payload, the
     * follow state, with the same praise icons as bind.
     */
    @Override
    public void bindPayloads(FeedVideoInfo data, List<Object> payloads, int position) {
        // Unlike bind, this checks only data for null and goes on to read templateMaterial
        // directly.
        if (data == null) return;
        tvVideoPraise.setActivated(data.templateMaterial.hasPraise > 0);
        Drawable drawable = ResourceUtils.getDrawable(
                tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected : R.drawable.ic_praise_gray_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
        tvVideoPraise.setText(data.templateMaterial.statPraise > 0 ? String.valueOf(data.templateMaterial.statPraise) : "");
        tvVideoPraise.setTag(data.itemId);
        // The follow state is redrawn only for a payload whose string form equals the decimal id
        // of iv_video_follow, so an Integer id and its string both match.
        for (Object o : payloads) {
            if (TextUtils.equals(String.valueOf(R.id.iv_video_follow), o.toString())) {
                iv_video_follow.setActivated(ResourceUtils.hasBoolean(data.templateMaterial.authorHasFollow));
            }
        }
    }

    @Override
    public void changePlayUI(boolean start) {
        // Starting playback hides the play button, the cover and the duration. Stopping shows the
        // cover and lets bind decide about the other two.
        if (start) {
            iv_video_play.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            // Reads the item and the position that bind stored in the tags. When bind has not run
            // yet, itemInfo is null or the position tag is missing, and no rebind happens.
            FeedVideoInfo itemInfo = (FeedVideoInfo) tvVideoShare.getTag();
            Object tag = iv_video_play.getTag(R.id.item_position);
            // context must be an Activity for this cast. A destroyed Activity skips the rebind, so
            // no images are loaded into a dead screen.
            if (itemInfo != null && tag instanceof Integer && context != null && !((Activity) context).isDestroyed()) {
                bind(itemInfo, (Integer) tag);
            }
        }
    }
}
