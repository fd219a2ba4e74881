/*
 * Binds one feed item into a small card: image, title, a per-type statistic line, top-three rank
 * icon, video duration, ad labels and a "look more" row. The feed type is fixed in the constructor
 * and picks the branch `bind` takes; unknown types show only image, title and top tag. Both
 * clickable views carry tags (the holder, route, ad info, position, type, more-data flag) that the
 * shared click listener reads. `bind` first hides the optional views, then the type branch, the ad
 * branch and `bindTopTags` run in that order, each able to override the one before.
 */
package com.ixratia.app.module.baseFunction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class BaseFunctionViewHolder extends BaseViewHolder<FeedFlowInfo> {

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
    @BindView(R.id.ll_video_duration)
    LinearLayout llVideoDuration;
    @BindView(R.id.ll_look_more)
    LinearLayout llLookMore;

    /**
     * Last item passed to `bind`; the ad branch reads its flag from here.
     */
    private FeedFlowInfo feedFlowInfo;
    /**
     * Set once per holder; chooses the switch branch in `bind` and is tagged on both clickable
     * views.
     */
    private int feedType;

    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;

    /**
     * One listener serves both the card and the "look more" row; it tells them apart by view and
     * by the tags set here and in `bind`.
     */
    public BaseFunctionViewHolder(ViewGroup parent, View.OnClickListener listener, int type) {
        super(R.layout.holder_article_small_base_function, parent);
        // The views must already be bound when the superclass constructor returns, otherwise this
        // first use of `itemFeed` throws a NullPointerException.
        itemFeed.setOnClickListener(listener);
        itemFeed.setTag(R.id.holder_title_read, this);

        llLookMore.setOnClickListener(listener);
        llLookMore.setTag(R.id.type, type);

        feedType = type;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // With no item or no template material the method returns early, so every view keeps the
        // content of whatever item was bound before.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo templateMaterialInfo = feedFlowInfo.templateMaterial;
        this.feedFlowInfo = feedFlowInfo;
        // The untagged slot holds the whole item, while keyed slots hold its route, ad info,
        // position and type, so the listener can act without going back to the adapter.
        itemFeed.setTag(feedFlowInfo);
        itemFeed.setTag(R.id.item_feed, feedFlowInfo.route);
        itemFeed.setTag(R.id.ad, feedFlowInfo.templateMaterial.adInfo);
        itemFeed.setTag(R.id.item_position, feedFlowInfo.index_position);
        itemFeed.setTag(R.id.type, feedType);
        llLookMore.setTag(R.id.ll_look_more, templateMaterialInfo.hasMoreData);

        ImageLoader.instance().disImage(itemView.getContext(), templateMaterialInfo.widgetImage, imageView);

        String title = templateMaterialInfo.widgetTitle;

        // Because `bind` runs again for each new item, these views are hidden first and shown only
        // by the branch that fills them; otherwise a previous item's count or icon would remain.
        tv_description.setVisibility(View.GONE);
        v_tags.setVisibility(View.GONE);
        tv_collect.setVisibility(View.GONE);
        iv_hot.setVisibility(View.GONE);
        // Unmatched types fall out of the switch with all four views hidden and the title left
        // without an indent.
        switch (feedType) {
            case -400002: {
                if (templateMaterialInfo.statRead > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterialInfo.statRead)));
                    tv_description.setVisibility(View.VISIBLE);
                }
                // Positions 0, 1 and 2 get a rank icon, and the title is prefixed with blank space
                // so the icon does not cover the first characters.
                if (feedFlowInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setHotRankIcon(feedFlowInfo.index_position, iv_hot);
                    title = getTitleIndent() + title;
                }
                //视频
                if (templateMaterialInfo.duration > 0) {
                    llVideoDuration.setVisibility(View.VISIBLE);
                    tvVideoDuration.setText(formatDuration(templateMaterialInfo.duration));
                } else {
                    llVideoDuration.setVisibility(View.GONE);
                }
            }
            break;
            case -400003: {
                if (templateMaterialInfo.statComment > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.comment_num, templateMaterialInfo.statComment));
                    tv_description.setVisibility(View.VISIBLE);
                }
                if (feedFlowInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setHotRankIcon(feedFlowInfo.index_position, iv_hot);
                    title = getTitleIndent() + title;
                }
            }
            break;
            case -400001: {
                if (templateMaterialInfo.statRead > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.hot_num,
                            CommonUtils.conversionHotRead(templateMaterialInfo.statRead)));
                    tv_description.setVisibility(View.VISIBLE);
                }
                // This is the only type that shows `tv_collect` here, and `bindTopTags` can still
                // hide it again afterwards.
                if (StringUtils.notEmpty(templateMaterialInfo.statFormat)) {
                    tv_collect.setText(templateMaterialInfo.statFormat);
                    tv_collect.setVisibility(View.VISIBLE);
                } else {
                    tv_collect.setVisibility(View.GONE);
                }
                if (feedFlowInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setHotRankIcon(feedFlowInfo.index_position, iv_hot);
                    title = getTitleIndent() + title;
                }
            }
            break;
            case -400004: {
                if (templateMaterialInfo.statCollect > 0) {
                    tv_description.setText(ResourceUtils.getString(R.string.collect_num, CommonUtils.transformCollectNum(templateMaterialInfo.statCollect)));
                    tv_description.setVisibility(View.VISIBLE);
                }
                if (feedFlowInfo.index_position < 3) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setHotRankIcon(feedFlowInfo.index_position, iv_hot);
                    title = getTitleIndent() + title;
                }
            }
            break;
        }

        // For ads, the read-count text replaces whatever the type branch wrote, the dark ad tags
        // are shown and `tv_collect` is hidden.
        if (feedFlowInfo.isAd) {
            v_tags.setVisibility(View.VISIBLE);
            tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(templateMaterialInfo.statRead)));
            ResourceUtils.bindAdDarkTags(itemView.getContext(), v_tags, this.feedFlowInfo.templateMaterial.flag);
            tv_collect.setVisibility(View.GONE);
            if (feedFlowInfo.getTemplateMaterial().adInfo != null) {
                // Exposure reporting and the tracking event run on every `bind` of an ad that has
                // ad info, so binding the same item again reports it again.
                AdPresenter.adExposure(feedFlowInfo.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", feedFlowInfo.getTemplateMaterial().adInfo.positionId, feedFlowInfo.getTemplateMaterial().adInfo.planId);
            }
        }

        // This runs after the switch so that a top label or mark hides `tv_collect` even when type
        // -400001 made it visible.
        bindTopTags(templateMaterialInfo);
        // The title is set last because the branches may have prefixed it with the rank indent.
        tv_title.setText(title);

        if (templateMaterialInfo.hasMoreData) {
            llLookMore.setVisibility(View.VISIBLE);
        } else {
            llLookMore.setVisibility(View.GONE);
        }
        
        // Exposure tracking elsewhere reads the item back from this tag on the root view.
        itemView.setTag(R.id.exposure_sensor, feedFlowInfo);
    }

    private void bindTopTags(TemplateMaterialInfo templateMaterial) {
        //置顶和公司标签的显示和隐藏
        String hashTop = "";
        // The top label is the `top_one` string resource when `hasTop` is true according to
        // `ResourceUtils.hasBoolean`; otherwise it is empty, and `bindTags` receives it either
        // way.
        if (ResourceUtils.hasBoolean(templateMaterial.hasTop)) {
            hashTop = ResourceUtils.getString(R.string.top_one);
        }
        if (StringUtils.notEmpty(templateMaterial.mark) || StringUtils.notEmpty(hashTop)) {
            tv_collect.setVisibility(View.GONE);
        }
        ResourceUtils.bindTags(itemView.getContext(), v_has_top, hashTop);
    }

    /**
     * 设置前三名 小图标
     */
    private void setHotRankIcon(int position, ImageView imageView) {
        // Any other position sets no image, so the view keeps its current drawable.
        switch (position) {
            case 0:
                imageView.setImageResource(R.drawable.ic_hot_list_no1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.ic_hot_list_no2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.ic_hot_list_no3);
                break;
        }
    }

    /**
     * 标题前的缩进，为排名图标留出位置
     */
    private String getTitleIndent() {
        // Blank prefix wide enough for the rank icon that overlaps the start of the title.
        return "\u3000  ";
    }

    private String formatDuration(int duration) {
        // Splits whole seconds into zero-padded minutes and seconds: 3725 gives m=62 and s=5, so
        // "62:05"; no hour part is produced.
        int m = duration / 60;
        int s = duration % 60;
        String mStr = m < 10 ? "" + "0" + m : m + "";
        String sStr = s < 10 ? "" + "0" + s : s + "";
        return String.format(mStr + ":" + sStr);
    }
}
