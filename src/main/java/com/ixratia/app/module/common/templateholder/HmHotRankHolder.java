/*
 * Binds one hot-ranking feed row from a FeedFlowInfo, choosing the statistic line, rank medal,
 * duration badge and title layout from the holderType fixed at construction (-400001 to -400004)
 * and from whether the material carries ad JSON. bind stores the entity and tags the item view for
 * click, exposure and read tracking, then loads the cover. It then lets applyStatText hide and
 * re-show the stat views and prefix the title, and only after that does the ad branch override
 * them. The measured title line count picks the short or long info layout; if measuring throws,
 * updateTitleLines repeats the choice after layout. Clicks are forwarded to the HotListener, and
 * setTextViewRead marks the bound item read.
 */
package com.ixratia.app.module.common.templateholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.user.HotAdInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.hotrank.HotListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontManager;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.GlideHelper;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TextViewLinesUtils;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class HmHotRankHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    private TextView titleView;
    private TextView longDescView;
    private TextView longCollectView;
    private TextView shortDescView;
    private TextView shortCollectView;
    private TextView durationView;
    private ImageView rankImage;
    private ImageView titleImage;
    private ImageView moreImage;
    private BlurIconLayout durationBlurLayout;

    private View divider;

    private LinearLayout moreLayout;
    private ConstraintLayout shortLayout;
    private ConstraintLayout longLayout;

    /**
     * Last entity that passed bind's null checks; setTextViewRead and updateTitleLines read it, so
     * it stays null until such a bind happens.
     */
    private FeedFlowInfo feedInfo;
    /**
     * Fixed for the life of the holder; it selects the stat branch in bind and applyStatText, is
     * stored as the R.id.type tag and is passed to both click callbacks.
     */
    private int holderType;
    private HotListener clickListener;

    public HmHotRankHolder(ViewGroup viewGroup, HotListener clickListener, int holderType) {
        super(R.layout.item_hm_hot_rank, viewGroup);
        this.clickListener = clickListener;
        this.titleView = itemView.findViewById(R.id.item_hm_hot_title_tv);
        this.titleImage = itemView.findViewById(R.id.item_hm_hot_title_iv);
        this.shortDescView = itemView.findViewById(R.id.item_hm_hot_info_short_desc_tv);
        this.longDescView = itemView.findViewById(R.id.item_hm_hot_info_long_desc_tv);
        this.longCollectView = itemView.findViewById(R.id.item_hm_hot_info_long_collect_tv);
        this.shortCollectView = itemView.findViewById(R.id.item_hm_hot_info_short_collect_tv);
        this.shortLayout = itemView.findViewById(R.id.item_hm_hot_info_short_cl);
        this.longLayout = itemView.findViewById(R.id.item_hm_hot_info_long_cl);
        this.rankImage = itemView.findViewById(R.id.item_hm_hot_rank_iv);
        this.moreLayout = itemView.findViewById(R.id.item_hm_hot_more_ll);
        this.durationView = itemView.findViewById(R.id.item_hm_hot_duration_tv);
        this.moreImage = itemView.findViewById(R.id.item_hm_hot_more_iv);
        this.divider = itemView.findViewById(R.id.item_hm_hot_divider);
        durationBlurLayout = itemView.findViewById(R.id.item_hm_hot_duration_blur_layout);
        // Lets code that only holds the item view reach this holder through the holder_title_read
        // tag and call setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
        this.holderType = holderType;
        durationView.setTypeface(FontManager.INSTANCE.getEnTypeface());

        ConstraintLayout.LayoutParams rankParams = (ConstraintLayout.LayoutParams) rankImage.getLayoutParams();
        // Icon sizes follow the font scale so the rank medal and more-arrow keep pace with the
        // scaled title text.
        FontSizeUtils.changeViewWithScale(rankImage, ResourceUtils.dp(16), ResourceUtils.dp(16));
        FontSizeUtils.changeViewWithScale(moreImage, ResourceUtils.dp(12), ResourceUtils.dp(12));
        // The top margin scales with the font too and is truncated to int: at density 3 with scale
        // 1.3, 9 px times 1.3 gives 11.7, stored as 11.
        rankParams.topMargin = (int) (ResourceUtils.dp(3) * FontSizeUtils.getFontScale());
    }

    @Override
    public void setTextViewRead() {
        // Does nothing before the first successful bind, because feedInfo is still null then.
        if (feedInfo != null && titleView != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(titleView, true);
            // Persisting the itemId lets a later bind of the same item find it through
            // readRecordStore.isRead and draw the title as read.
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
        }
    }

    @Override
    public void bind(FeedFlowInfo entity, int position) {
        // Rows without template material return early, so their views, tags and listeners keep
        // whatever the previous bind left.
        if (entity == null || entity.templateMaterial == null) return;
        TemplateMaterialInfo templateMaterial = entity.templateMaterial;
        this.feedInfo = entity;
        // The untagged slot holds the whole entity and the keyed tags hold route, ad, position and
        // type, so click and exposure code can work from the view alone.
        itemView.setTag(entity);
        itemView.setTag(R.id.item_feed, entity.route);
        itemView.setTag(R.id.ad, entity.templateMaterial.adInfo);
        itemView.setTag(R.id.item_position, entity.index_position);
        itemView.setTag(R.id.type, holderType);
        // The hasMoreData flag rides on the more layout so the more-click handler can read it from
        // the clicked view.
        moreLayout.setTag(R.id.ll_look_more, templateMaterial.hasMoreData);

        // The cover is loaded through a custom target so the blur behind the duration badge can be
        // built from the image once it has arrived.
        GlideHelper.with(titleImage)
                .load(templateMaterial.widgetImage)
                .transform(new CenterCrop())
                .into(new DrawableImageViewTarget(titleImage) {
                          @Override
                          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                              super.onResourceReady(resource, transition);
                              // Hands the loaded cover to the blur layout, and invalidate makes it
                              // redraw with the new image.
                              durationBlurLayout.setBlurredView(titleImage);
                              durationBlurLayout.invalidate();
                          }
                      });


        itemView.setOnClickListener(v -> onItemClicked(entity, v));
        moreLayout.setOnClickListener(v -> onMoreClicked(entity, v));
        String widgetTitle = templateMaterial.widgetTitle;
        // For ad rows, the title parsed from the ad JSON replaces the material's widget title
        // before any prefixing.
        if (!TextUtils.isEmpty(entity.templateMaterial.adJsonContent)) {
            HotAdInfo adInfo = JsonUtils.parseJson(entity.templateMaterial.adJsonContent, HotAdInfo.class);
            widgetTitle = adInfo.title;
        }
        // Any holderType outside these four values skips applyStatText, so the title gets no
        // prefix and the rank icon and blur badge keep their previous visibility.
        switch (holderType) {
            case -400001:
            case -400003:
            case -400004:
                widgetTitle = applyStatText(templateMaterial, widgetTitle, entity);
                durationBlurLayout.setVisibility(View.GONE);
                break;
            case -400002:
                widgetTitle = applyStatText(templateMaterial, widgetTitle, entity);
                int duration = templateMaterial.duration;
                // Only the -400002 type can show the duration badge, and only for a positive
                // duration; 0 or a negative value hides it.
                if (duration > 0) {
                    durationBlurLayout.setVisibility(View.VISIBLE);
                    durationView.setText(formatDuration(duration));
                } else {
                    durationBlurLayout.setVisibility(View.GONE);
                }
                break;
        }
        // This runs after the switch on purpose, because applyStatText has just hidden all four
        // stat views and this branch shows them again with ad values.
        if (!TextUtils.isEmpty(entity.templateMaterial.adJsonContent)) {
            HotAdInfo hotAdInfo = JsonUtils.parseJson(entity.templateMaterial.adJsonContent, HotAdInfo.class);
            GlideHelper.with(titleImage).load(hotAdInfo.imgUrl).transform(new CenterCrop()).into(titleImage);
            longDescView.setText(ResourceUtils.getString(R.string.hot_num,
                    CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
            shortDescView.setText(ResourceUtils.getString(R.string.hot_num,
                    CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
            // Both collect views display the ad's flag tags rather than a collect count.
            ResourceUtils.bindAdDarkTags(itemView.getContext(),longCollectView,feedInfo.templateMaterial.flag);
            ResourceUtils.bindAdDarkTags(itemView.getContext(),shortCollectView,feedInfo.templateMaterial.flag);
            longDescView.setVisibility(View.VISIBLE);
            shortDescView.setVisibility(View.VISIBLE);
            longCollectView.setVisibility(View.VISIBLE);
            shortCollectView.setVisibility(View.VISIBLE);
            // Exposure is reported to AdPresenter and the tracker every time an ad row is bound,
            // not only the first time.
            if (entity.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(entity.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", entity.getTemplateMaterial().adInfo.positionId,
                        entity.getTemplateMaterial().adInfo.planId);
            }
        }
        boolean isNight = DarkModeUtils.isAppDarkMode();
        titleView.setTextColor(isNight ? 0xffffff : 0x000000);
        // The read state comes from the persisted record rather than entity.isRead, so titles
        // marked through setTextViewRead stay grey after rebinding.
        ResourceUtils.setTextViewRead(titleView, ReadRecordUtils.readRecordStore.isRead(entity.itemId),
                ResourceUtils.getColor(context, R.color.C_60000000_60FFFFFF),
                ResourceUtils.getColor(context, R.color.C_000000_FFFFFF));
        try {
            // Available title width is the screen width minus 164 dp, so a 1080 px screen at
            // density 3 gives 1080 - 492 = 588 px to measure against.
            int titleWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(120) - ResourceUtils.dp(12) - ResourceUtils.dp(32);
            int titleLines = TextViewLinesUtils.getTextViewLines(titleView, titleWidth, widgetTitle);
            // Ad rows always use the short layout with at most two title lines; other rows switch
            // to the long layout only when the title needs more than two lines at that width.
            if (!TextUtils.isEmpty(entity.templateMaterial.adJsonContent)) {
                longLayout.setVisibility(View.GONE);
                shortLayout.setVisibility(View.VISIBLE);
                titleView.setMaxLines(2);
            } else if (titleLines > 2) {
                shortLayout.setVisibility(View.GONE);
                longLayout.setVisibility(View.VISIBLE);
                titleView.setMaxLines(3);
            } else {
                longLayout.setVisibility(View.GONE);
                shortLayout.setVisibility(View.VISIBLE);
                titleView.setMaxLines(3);
            }
            titleView.setText(widgetTitle);
        } catch (Exception e) {
            titleView.setText(widgetTitle);
            // fall back to the real line count once the title is laid out
            titleView.post(() -> updateTitleLines());
        }
        // 查看更多逻辑
        if (templateMaterial.showLoadMore) {
            // When the load-more link shows, it replaces the divider; otherwise the divider
            // separates this row from the next.
            divider.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);
        }

        // The exposure tag is set last, after the row's content is complete.
        itemView.setTag(R.id.exposure_sensor, entity);
    }

    /**
     * The click goes to the listener with the entity and holderType, then is reported to the
     * analytics auto-tracker whether or not a listener exists.
     */
    private void onItemClicked(FeedFlowInfo entity, View v) {
        if (clickListener != null) {
            clickListener.onHotRankClick(v, entity, holderType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onMoreClicked(FeedFlowInfo entity, View v) {
        if (clickListener != null) {
            clickListener.onHotMoreClick(v, entity, holderType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Uses the laid-out line count instead of the measured one and applies the same rule as bind,
     * with ad rows forced short, but leaves maxLines as it is.
     */
    private void updateTitleLines() {
        int realTitleLines = titleView.getLineCount();
        boolean isAd = feedInfo != null && feedInfo.templateMaterial != null
                && !TextUtils.isEmpty(feedInfo.templateMaterial.adJsonContent);
        if (realTitleLines > 2 && !isAd) {
            shortLayout.setVisibility(View.GONE);
            longLayout.setVisibility(View.VISIBLE);
        } else {
            longLayout.setVisibility(View.GONE);
            shortLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 gives 02:05, and 3700 gives 61:40
     * because minutes are never folded into hours.
     */
    private String formatDuration(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        String timeText = "";
        if (minute < 10) timeText += "0";
        timeText += minute + ":";
        if (second < 10) timeText += "0";
        timeText += second;
        return timeText;
    }

    /**
     * Sets and shows the statistic text for the holder type, shows the rank medal for the first
     * three positions, and returns the title with a prefix on those medal rows.
     */
    private String applyStatText(TemplateMaterialInfo templateMaterial, String title, FeedFlowInfo entity) {
        // 先隐藏再显示
        if (templateMaterial.statRead > 0) {
            longDescView.setText(ResourceUtils.getString(R.string.hot_num,
                    CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
            shortDescView.setText(ResourceUtils.getString(R.string.hot_num,
                    CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
        }
        // All four stat views are hidden here, so a branch that finds no positive count leaves the
        // row without a stat line.
        longCollectView.setVisibility(View.GONE);
        shortCollectView.setVisibility(View.GONE);
        longDescView.setVisibility(View.GONE);
        shortDescView.setVisibility(View.GONE);
        switch (holderType) {
            case -400004:
                if (templateMaterial.statCollect > 0) {
                    longDescView.setText(ResourceUtils.getString(R.string.collect_num,
                            CommonUtils.transformCollectNum(templateMaterial.statCollect)));
                    longDescView.setVisibility(View.VISIBLE);
                    shortDescView.setText(ResourceUtils.getString(R.string.collect_num,
                            CommonUtils.transformCollectNum(templateMaterial.statCollect)));
                    shortDescView.setVisibility(View.VISIBLE);
                }
                break;
            case -400003:
                if (templateMaterial.statComment > 0) {
                    longDescView.setText(ResourceUtils.getString(R.string.comment_num,
                            templateMaterial.statComment));
                    longDescView.setVisibility(View.VISIBLE);
                    shortDescView.setText(ResourceUtils.getString(R.string.comment_num,
                            templateMaterial.statComment));
                    shortDescView.setVisibility(View.VISIBLE);
                }
                break;
            case -400002:
                if (templateMaterial.statRead > 0) {
                    longDescView.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
                    longDescView.setVisibility(View.VISIBLE);
                    shortDescView.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
                    shortDescView.setVisibility(View.VISIBLE);
                }
                break;
            case -400001:
                // Only type -400001 can show both the heat count and the preformatted statFormat
                // text at once.
                if (templateMaterial.statRead > 0) {
                    longDescView.setVisibility(View.VISIBLE);
                    shortDescView.setVisibility(View.VISIBLE);
                    longDescView.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
                    shortDescView.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterial.statRead) + "w"));
                }
                if (StringUtils.notEmpty(templateMaterial.statFormat)) {
                    shortCollectView.setText(templateMaterial.statFormat);
                    longCollectView.setText(templateMaterial.statFormat);
                    longCollectView.setVisibility(View.VISIBLE);
                    shortCollectView.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Positions 0, 1 and 2 get a medal; any smaller value also passes this check.
        if (entity.index_position < 3) {
            rankImage.setVisibility(View.VISIBLE);
            setRankIcon(entity.index_position, rankImage);
            // The prefix moves the title's first characters right on medal rows only.
            title = getSpacePrefix() + title;
        } else {
            rankImage.setVisibility(View.GONE);
        }
        return title;
    }

    private String getSpacePrefix() {
        // An ideographic space followed by an ordinary space.
        return "\u3000 ";
    }

    /**
     * Maps positions 0 to 2 to the three medal drawables; any other value leaves the image as it
     * was.
     */
    private void setRankIcon(int realPosition, ImageView rankImg) {
        switch (realPosition) {
            case 0:
                rankImg.setImageResource(R.drawable.icon_hm_hot_1);
                break;
            case 1:
                rankImg.setImageResource(R.drawable.icon_hm_hot_2);
                break;
            case 2:
                rankImg.setImageResource(R.drawable.icon_hm_hot_3);
                break;
            default:
                break;
        }
    }
}
