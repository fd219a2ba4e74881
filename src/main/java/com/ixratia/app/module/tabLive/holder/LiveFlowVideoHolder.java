/*
 * Renders one feed entry as a video card in a RecyclerView and sends clicks to a single listener
 * supplied by the owner. bind fills the views from FeedFlowInfo and stores the entry, its
 * TemplateMaterialInfo and its adapter position as view tags; the shared listener and changePlayUI
 * read those tags back later. Ad entries take a short path that hides the praise row and reports
 * ad exposure, while other entries also set author, duration, follow and praise state. The praise
 * button updates the stored entry itself, bindPayloads refreshes only praise and follow, and
 * changePlayUI hides the cover during playback and rebinds from the tags afterwards.
 */
package com.ixratia.app.module.tabLive.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.player.callback.VideoPlayCallback;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Implements VideoPlayCallback so a player can switch the card between its cover state and its
 * playing state.
 */
public class LiveFlowVideoHolder extends BaseViewHolder<FeedFlowInfo> implements VideoPlayCallback {

    /**
     * Aspect ratios passed to fl_container.setRatio: ad entries and horizontal videos use the
     * first, vertical videos the second.
     */
    public static final float WIDESCREEN_RATIO = 1.778F;
    public static final float VERTICAL_RATIO = 1.135F;

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_cover) ImageView iv_cover;
    @BindView(R.id.author_icon) ImageView authorIcon;
    @BindView(R.id.tv_author_name) TextView tvAuthorName;
    @BindView(R.id.video_time) TextView videoTime;
    @BindView(R.id.tv_video_comment) TextView tvVideoComment;
    @BindView(R.id.tv_video_share) TextView tvVideoShare;

    @BindView(R.id.praise_container) LinearLayout praiseContainer;
    @BindView(R.id.scan_ad_detail) TextView scanAdDetail;
    @BindView(R.id.adv_container) LinearLayout advContainer;
    @BindView(R.id.fl_container) public RatioFrameLayout fl_container;
    @BindView(R.id.v_tags) TextView v_tags;
    @BindView(R.id.ll_bottom) View ll_bottom;
    @BindView(R.id.tv_video_praise) TextView tvVideoPraise;
    @BindView(R.id.tv_top_one) TextView tvTopOne;
    @BindView(R.id.fl_video_more_root) View fl_video_more_root;
    @BindView(R.id.tv_video_more) TextView tv_video_more;
    @BindView(R.id.tv_publish_time) TextView tvPublishTime;

    @BindView(R.id.iv_video_follow) ImageView iv_video_follow;
    @BindView(R.id.iv_video_play) BlurIconLayout iv_video_play;

    @BindView(R.id.v_line) View v_line;

    /**
     * Entry from the last bind that passed its null checks; the praise listener changes its
     * templateMaterial in place, so toggled counts stay in the entry until it is bound again.
     */
    FeedFlowInfo feedFlowInfo;


    public LiveFlowVideoHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_video_channel, parent, clickListener);
        // One listener serves every clickable view here; it tells them apart by the view it
        // receives and reads the tags that bind attaches.
        iv_video_play.setOnClickListener(clickListener);
        tvVideoShare.setOnClickListener(clickListener);
        authorIcon.setOnClickListener(clickListener);
        ll_bottom.setOnClickListener(clickListener);
        iv_cover.setOnClickListener(clickListener);
        tv_title.setOnClickListener(clickListener);
        tvVideoComment.setOnClickListener(clickListener);
        fl_video_more_root.setOnClickListener(clickListener);
        // Stores the holder on the video container, so code that only has the container can reach
        // this holder.
        fl_container.setTag(this);
        tvVideoPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps that ClickUtils rejects under the "clickPraise" key, and taps before any
                // bind, change nothing, but they are still tracked below.
                if (!ClickUtils.isFastDoubleClick("clickPraise") && feedFlowInfo != null) {
                    // v is tvVideoPraise, so after this toggle v.isActivated() reads the new
                    // state: liking from statPraise 5 sets hasPraise to 1 and statPraise to 6 and
                    // shows "6"; unliking from 1 gives 0 and an empty label.
                    tvVideoPraise.setActivated(!v.isActivated());
                    feedFlowInfo.templateMaterial.hasPraise = v.isActivated() ? 1 : 0;
                    feedFlowInfo.templateMaterial.statPraise += v.isActivated() ? 1 : -1;
                    Drawable drawable =
                            ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected : R.drawable
                                    .ic_praise_gray_normal);
                    // Compound drawables need bounds before setCompoundDrawables; the drawable's
                    // minimum size is used for them.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
                    tvVideoPraise.setText(feedFlowInfo.templateMaterial.statPraise > 0 ? String.valueOf(feedFlowInfo
                            .templateMaterial.statPraise) : "");
                    // The tag carries the item id, so the outer listener called next can tell
                    // which entry changed.
                    tvVideoPraise.setTag(feedFlowInfo.itemId);
                    clickListener.onClick(v);
                }
                // This runs outside the guard, so the Sensors analytics SDK records every tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override public void bind(FeedFlowInfo data, int position) {
        // A null entry or null material leaves the recycled view showing its old content, and
        // feedFlowInfo keeps the older entry.
        if (data == null || data.templateMaterial == null) return;
        feedFlowInfo = data;
        itemView.setTag(data);
        // The same entry is stored under the exposure_sensor key, which exposure tracking reads
        // before the plain tag.
        itemView.setTag(R.id.exposure_sensor, data);
        TemplateMaterialInfo info = data.templateMaterial;
        //点击事件
        iv_video_play.setTag(info);
        // changePlayUI reads this position tag back to rebind; it takes the entry from
        // tvVideoShare's plain tag, set below.
        iv_video_play.setTag(R.id.item_data, data);
        iv_video_play.setTag(R.id.item_position, position);
        ll_bottom.setTag(R.id.ll_bottom, data);
        ll_bottom.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_position, position);
        iv_cover.setTag(R.id.item_data, data);
        fl_video_more_root.setTag(R.id.fl_video_more_root, info);
        tvVideoComment.setTag(data);
        tvVideoShare.setTag(data);
        authorIcon.setTag(R.id.item_data, data);
        tvAuthorName.setTag(R.id.item_data, data);

        // Title and mark go through the static setMark, which other layouts can also call.
        setMark(info, tv_title, tvTopOne);

        v_line.setVisibility(View.GONE);

        ImageLoader.instance().disImageCircle(context, info.authorFaceUrl, authorIcon);
        v_tags.setText(data.templateMaterial.flag);

        // Ad entries return from this branch before the author tags, follow, praise and duration
        // text are set, so those views keep their earlier values, apart from the ones hidden here.
        if (data.isAd) {
            advContainer.setVisibility(View.VISIBLE);
            praiseContainer.setVisibility(View.GONE);
            // Author clicks are removed for ads. The non-ad path attaches them again, because one
            // recycled view can show both kinds of entry.
            authorIcon.setOnClickListener(null);
            tvAuthorName.setOnClickListener(null);
            scanAdDetail.setText(info.btnDesc);
            videoTime.setVisibility(View.GONE);
            tvAuthorName.setText(ViewUtils.clipStrEllipsis(info.authorName, 12));
            fl_container.setRatio(WIDESCREEN_RATIO);
            // Only ads whose content template is "video" get the play button over a blurred cover;
            // other ads show a plain image with no play button.
            if (data.templateMaterial.adInfo != null
                    && "video".equals(data.templateMaterial.adInfo.adContentInfo.template)) {
                iv_video_play.setVisibility(View.VISIBLE);
                ImageLoader.instance()
                        .disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, new int[]{14});
            } else {
                iv_video_play.setVisibility(View.GONE);
                ImageLoader.instance().disImageFeedVideo(itemView.getContext(), info.widgetImage, iv_cover);
            }
            iv_cover.setTag(R.id.ad, data);
            tv_title.setTag(R.id.ad, data);
            iv_video_play.setTag(R.id.ad, data);

            // Exposure is reported on every bind of an ad, including rebinds triggered by
            // changePlayUI.
            if (data.templateMaterial.adInfo != null) {
                AdClickHelper.adExposure(data.templateMaterial.adInfo);
                SensorTracker.trackAppAd("exposure", data.templateMaterial.adInfo.positionId,
                        data.templateMaterial.adInfo.planId);
            }
            return;
        } else {
            advContainer.setVisibility(View.GONE);
            praiseContainer.setVisibility(View.VISIBLE);
        }
        tvVideoComment.setText(info.getStatComment());
        authorIcon.setTag(R.id.author_icon, info.authorId);
        authorIcon.setTag(R.id.router, info.authorRoute);
        tvAuthorName.setText(info.authorName);
        tvAuthorName.setTag(R.id.author_icon, info.authorId);
        tvAuthorName.setTag(R.id.router, info.authorRoute);
        authorIcon.setOnClickListener(clickListener);
        tvAuthorName.setOnClickListener(clickListener);

        // The duration label is visible only for a positive duration, although its text is set in
        // both cases.
        videoTime.setVisibility(info.duration > 0 ? View.VISIBLE : View.GONE);
        videoTime.setText(FeedDescUtils.stringForTime(info.duration));
        // Set visible unconditionally, because an ad bind or changePlayUI(true) may have hidden
        // it.
        iv_video_play.setVisibility(View.VISIBLE);

        iv_cover.setTag(R.id.ad, data);
        tv_title.setTag(R.id.ad, data);
        iv_video_play.setTag(R.id.ad, data);

        // The follow button carries the author id as its plain tag for the shared listener.
        iv_video_follow.setActivated(ViewUtils.hasBoolean(data.templateMaterial.authorHasFollow));
        iv_video_follow.setOnClickListener(clickListener);
        iv_video_follow.setTag(data.templateMaterial.authorId);

        // The same praise rendering appears in the click handler and in bindPayloads; keep all
        // three in step when changing the icons or the rule that a zero count shows an empty
        // label.
        tvVideoPraise.setActivated(info.hasPraise > 0);
        Drawable drawable = ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected :
                R.drawable.ic_praise_gray_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
        tvVideoPraise.setText(info.statPraise > 0 ? String.valueOf(info.statPraise) : "");
        tvVideoPraise.setTag(data.itemId);

        // Vertical videos use VERTICAL_RATIO and blur argument 15; horizontal ones use
        // WIDESCREEN_RATIO and 14.
        fl_container.setRatio(info.isVerticalVideo() ? VERTICAL_RATIO : WIDESCREEN_RATIO);
        if (info.isVerticalVideo()) {
            ImageLoader.instance()
                    .disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, new int[]{15});
        } else {
            ImageLoader.instance()
                    .disBlurIconBg(context, info.widgetImage, iv_cover, iv_video_play, new int[]{14});
        }
    }

    /** 预播放播放按钮和时长是否可见 */
    public boolean isPrePlayViewVisible() {
        // True only when both the duration and the play button are showing; after
        // changePlayUI(true), for ads, or for a zero duration it returns false.
        return videoTime.getVisibility() == View.VISIBLE && iv_video_play.getVisibility() == View.VISIBLE;
    }

    /**
     * Static so other holders can reuse it. It always makes the title visible, then either shows
     * the mark over the start of the title or hides the mark with INVISIBLE, which keeps its space
     * in the layout.
     */
    public static void setMark(TemplateMaterialInfo data, TextView tvTitle, TextView tvMark) {
        tvTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.mark)) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText(data.mark);
            // The two known marks get their own background and text color; any other non-empty
            // mark keeps whatever styling the view already had.
            if ("置顶".equals(data.mark)) {
                tvMark.setBackgroundResource(R.drawable.rect_solid_08ff4e50_2);
                tvMark.setTextColor(ViewUtils.getColor(R.color.C_FF4E50));
            } else if ("推荐".equals(data.mark)) {
                tvMark.setBackgroundResource(R.drawable.rect_solid_08ff8c08_2);
                tvMark.setTextColor(ViewUtils.getColor(R.color.C_FF8C08));
            }
            // 标题左侧留出 标签+10dp 的位置
            float percent = tvMark.getPaint().measureText(data.mark);
            // Worked example: a mark measuring 30px plus ViewUtils.dp(10) at 20px gives 50px; with
            // a 5px space that is round(10) + 1 = 11 leading spaces before the title.
            float blanckWidth = percent + ViewUtils.dp(10);
            float spaceWidth = tvTitle.getPaint().measureText(" ");
            int spaceCount = Math.round(blanckWidth / spaceWidth) + 1;
            StringBuilder title = new StringBuilder();
            for (int i = 0; i < spaceCount; i++) {
                title.append(" ");
            }
            title.append(data.widgetTitle);
            tvTitle.setText(title);
        } else {
            tvMark.setVisibility(View.INVISIBLE);
            tvTitle.setText(data.widgetTitle);
        }
    }

    @Override
    public void bindPayloads(FeedFlowInfo data, @NonNull List<Object> payloads, int position) {
        // 局部更新
        if (data == null) return;
        // Praise is redrawn on every partial update, whatever the payloads contain.
        tvVideoPraise.setActivated(data.templateMaterial.hasPraise > 0);
        Drawable drawable = ViewUtils.getDrawable(tvVideoPraise.isActivated() ? R.drawable.ic_praise_selected : R.drawable.ic_praise_gray_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVideoPraise.setCompoundDrawables(drawable, null, null, null);
        tvVideoPraise.setText(data.templateMaterial.statPraise > 0 ? String.valueOf(data.templateMaterial.statPraise) : "");
        tvVideoPraise.setTag(data.itemId);
        for (Object payload : payloads) {
            // Follow state is refreshed only for a payload whose string form equals the numeric id
            // R.id.iv_video_follow, so senders must pass that id or its string.
            if (TextUtils.equals(String.valueOf(R.id.iv_video_follow), payload.toString())) {
                // 关注
                iv_video_follow.setActivated(ViewUtils.hasBoolean(data.templateMaterial.authorHasFollow));
            }
        }
    }

    @Override public void changePlayUI(boolean isLastPlay) {
        // true hides the cover, play button and duration so the playing video shows through; false
        // brings the cover back and rebinds to restore the rest.
        if (isLastPlay) {
            iv_video_play.setVisibility(View.GONE);
            iv_cover.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            // Entry and position come from the tags set by the last bind; if either is missing,
            // only the cover comes back.
            FeedFlowInfo info = (FeedFlowInfo) tvVideoShare.getTag();
            Object object = iv_video_play.getTag(R.id.item_position);
            if (info != null && object instanceof Integer) {
                // context is cast to Activity, and the rebind is skipped once that activity is
                // destroyed.
                if (context != null && !((Activity) context).isDestroyed()) {
                    bind(info, (int) object);
                }
            }
        }
    }

}
