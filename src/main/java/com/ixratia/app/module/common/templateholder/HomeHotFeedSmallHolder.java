/*
 * Shows one row of a hot-ranking list, with a cover, a title, a stat description, a rank icon for
 * the top three, an optional video duration, ad tags and a "more" footer. The type passed to the
 * constructor is fixed for the holder and picks which stat the description shows. bind first hides
 * the optional views, then turns each one on as the type, ad flag, top flag and load-more flag
 * require. The row and the "more" view share one click listener and carry tags it can read.
 * setTextViewRead lets outside code mark the bound item as read later.
 */
package com.ixratia.app.module.common.templateholder;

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
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class HomeHotFeedSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.item_feed)
    ConstraintLayout itemFeed;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.tv_hot)
    ImageView iv_hot;
    @BindView(R.id.v_has_top)
    TextView v_has_top;
    @BindView(R.id.tv_ad_tag)
    TextView tv_ad_tag;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.blur_layout)
    BlurIconLayout blurLayout;
    @BindView(R.id.cl_footer)
    ConstraintLayout cl_footer;

    private FeedFlowInfo feedInfo;
    /**
     * Set only in the constructor; bind switches on it and copies it into the row's R.id.type tag.
     */
    private int type;


    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;

    /**
     * Listeners and the holder tag are attached once here, while the per-item tags are rewritten
     * in each bind. Both clickable views carry R.id.type, so one listener can tell which list a
     * click came from.
     */
    public HomeHotFeedSmallHolder(ViewGroup parent, View.OnClickListener onClickListener, int type) {
        super(R.layout.holder_article_small, parent);
        itemFeed.setOnClickListener(onClickListener);
        itemFeed.setTag(R.id.holder_title_read, this);
        tv_more.setOnClickListener(onClickListener);
        tv_more.setTag(R.id.type, type);
        this.type = type;
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        // If the item or its material is null, bind returns early and the views keep whatever the
        // previous bind left.
        if (feedInfo == null || feedInfo.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo material = feedInfo.templateMaterial;

        this.feedInfo = feedInfo;
        itemFeed.setTag(feedInfo);
        itemFeed.setTag(R.id.item_feed, feedInfo.route);
        // adInfo may be null for non-ad items, so the R.id.ad tag can be null.
        itemFeed.setTag(R.id.ad, feedInfo.templateMaterial.adInfo);
        itemFeed.setTag(R.id.item_position, feedInfo.index_position);
        itemFeed.setTag(R.id.type, type);

        // The "more" view carries hasMoreData, while its visibility follows showLoadMore further
        // down.
        tv_more.setTag(R.id.ll_look_more, material.hasMoreData);

        // 填充数据

        ImageLoader.instance().disBlurIconBg(itemView.getContext(), material.widgetImage,
                imageView, blurLayout);

        String title = material.widgetTitle;

        // Resetting these four views to GONE lets each case below show only what it needs.
        // blurLayout is not reset here; only the -400002 case sets its visibility.
        tv_description.setVisibility(View.GONE);
        v_tags.setVisibility(View.GONE);
        tv_collect.setVisibility(View.GONE);
        iv_hot.setVisibility(View.GONE);

        // Each of the four negative codes picks the stat behind the description. -400001 adds the
        // collect stat text, -400002 adds the video duration badge, -400003 uses the raw comment
        // count, and -400004 uses the transformed collect count. Any other type leaves these views
        // hidden.
        switch (type) {
            case -400001:
                if (StringUtils.notEmpty(material.statFormat)) {
                    tv_collect.setText(material.statFormat);
                    tv_collect.setVisibility(View.VISIBLE);
                } else {
                    tv_collect.setVisibility(View.GONE);
                }
                if (material.statRead > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(material.statRead)));
                    tv_description.setVisibility(View.VISIBLE);
                }

                // index_position 0, 1 and 2 get a rank icon and an indented title. For example,
                // index_position 1 shows ic_hot_list_no2, and 3 or more shows neither.
                if (feedInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setRankIcon(feedInfo.index_position, iv_hot);
                    title = getIndent() + title;
                }
                break;
            case -400002:
                if (material.statRead > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(material.statRead)));
                    tv_description.setVisibility(View.VISIBLE);
                }

                if (feedInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setRankIcon(feedInfo.index_position, iv_hot);
                    title = getIndent() + title;
                }

                // For example, a duration of 185 shows "03:05" through formatDuration; zero or
                // less hides the badge.
                if (material.duration > 0) {
                    blurLayout.setVisibility(View.VISIBLE);
                    tvVideoDuration.setText(formatDuration(material.duration));
                } else {
                    blurLayout.setVisibility(View.GONE);
                }

                break;
            case -400003:
                // The comment count is shown unconverted, unlike the read and collect counts in
                // the other cases.
                if (material.statComment> 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.comment_num, material.statComment));
                    tv_description.setVisibility(View.VISIBLE);
                }

                if (feedInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setRankIcon(feedInfo.index_position, iv_hot);
                    title = getIndent() + title;
                }
                break;

            case -400004:
                if (material.statCollect > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.collect_num,
                            CommonUtils.transformCollectNum(material.statCollect)));
                    tv_description.setVisibility(View.VISIBLE);
                }

                if (feedInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setRankIcon(feedInfo.index_position, iv_hot);
                    title = getIndent() + title;
                }
                break;

            default:
                break;
        }


        // Ad items show the dark ad tags, hide the collect line, and replace the description text
        // with the read count. The description's visibility stays as the switch left it. Exposure
        // is reported each time bind runs for an ad with adInfo.
        if (feedInfo.isAd) {
            v_tags.setVisibility(View.VISIBLE);
            tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(material.statRead)));
            ResourceUtils.bindAdDarkTags(itemView.getContext(), v_tags, this.feedInfo.templateMaterial.flag);
            tv_collect.setVisibility(View.GONE);
            if (feedInfo.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(feedInfo.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", feedInfo.getTemplateMaterial().adInfo.positionId,
                        feedInfo.getTemplateMaterial().adInfo.planId);
            }
        }

        // Runs after the switch and the ad block, so a mark or a top label can still hide the
        // collect line those steps showed.
        bindTopTag(material);

        // Read styling is applied unless isBaseFunction returns true. It returns false here, and
        // since it is public it can be overridden.
        if (!isBaseFunction()) {
            ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId));
        }
        // Set after the switch so that the indent added for ranked rows is included.
        tv_title.setText(title);
        if (material.showLoadMore) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }
        // The footer and the "more" view both follow showLoadMore, so they are shown or hidden
        // together.
        cl_footer.setVisibility(material.showLoadMore ? View.VISIBLE : View.GONE);
        itemView.setTag(R.id.exposure_sensor, feedInfo);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo == null || tv_title == null) {
            return;
        }
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }

    /**
     * The top label stays empty unless hasTop passes ResourceUtils.hasBoolean. A non-empty mark or
     * top label hides the collect line, and v_has_top is always rebound, so a reused row drops an
     * old label.
     */
    private void bindTopTag(TemplateMaterialInfo material) {
        String topLabelName = "";
        if (ResourceUtils.hasBoolean(material.hasTop)) {
            topLabelName = ResourceUtils.getString(R.string.top_one);
        }
        if (StringUtils.notEmpty(material.mark) || StringUtils.notEmpty(topLabelName)) {
            tv_collect.setVisibility(View.GONE);
        }
        ResourceUtils.bindTags(itemView.getContext(), v_has_top, topLabelName);
    }

    /**
     * Only positions 0 to 2 have icons; any other position leaves the image unchanged, and bind
     * calls this only for those three.
     */
    private void setRankIcon(int position, ImageView icon) {
        switch (position) {
            case 0:
                icon.setImageResource(R.drawable.ic_hot_list_no1);
                break;
            case 1:
                icon.setImageResource(R.drawable.ic_hot_list_no2);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_hot_list_no3);
                break;
            default:
                break;
        }
    }



    /**
     * 格式化时间
     * 如180秒 需要返回03:00的格式
     *
     * @param second 秒数
     * @return String
     */
    private String formatDuration(int second) {
        // For example, 65 seconds gives minutes 1 and seconds 5, so the result is "01:05". Minutes
        // are not wrapped into hours, so 3700 gives "61:40".
        int minutes = second / 60;
        int secondText = second % 60;
        String duration = "";
        if (minutes < 10) {
            duration += "0";
        }
        duration += minutes + ":";
        if (secondText < 10) {
            duration += "0";
        }
        duration += secondText;
        return duration;
    }

    /**
     * One ideographic space (U+3000) followed by two ordinary spaces, placed before the title only
     * when a rank icon is shown.
     */
    private String getIndent() {
        return "\u3000  ";
    }

    /**
     * Returns false here, so bind always applies read styling in this class.
     */
    public boolean isBaseFunction() {
        return false;
    }
}
