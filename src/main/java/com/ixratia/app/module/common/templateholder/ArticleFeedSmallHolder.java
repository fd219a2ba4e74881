/*
 * Fills a small-cover article row from a FeedFlowInfo, with the caption chosen by a style fixed at
 * construction. bind first hides the caption, tags, favourite count and rank icon; the style
 * switch then turns on only what that style needs. For styles 3 to 5, the first five positions
 * also get a rank icon and an indented title. An ad item then overrides the caption and tags and
 * reports an exposure, bindTopLabel may hide the favourite count, and the title is written last.
 * Clicks and tags live on itemFeed, and bindWithBgMarginPadding wraps bind to add card corners,
 * margins and padding.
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
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.search.holder.SearchBaseItemHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class ArticleFeedSmallHolder extends SearchBaseItemHolder<FeedFlowInfo> implements TextViewReadListener {
    /**
     * Root layout that carries the click listener and all the row tags; the listener reads them
     * from here, not from itemView.
     */
    @BindView(R.id.item_feed)
    ConstraintLayout itemFeed;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.tv_hot)
    ImageView iv_hot;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_has_top)
    TextView v_has_top;
    @BindView(R.id.tv_ad_tag)
    TextView tv_ad_tag;
    /**
     * Item from the latest successful bind, used by setTextViewRead and by the ad flag lookup.
     */
    private FeedFlowInfo feedInfo;
    /**
     * One of the STYLE_ constants. It has no setter, so a holder keeps its style for life.
     */
    private int style;
    /**
     * 样式0：默认  样式1：关键字 作者 时间  样式2：时间 作者  样式3：关键字 阅读热度 样式4：只有收藏
     */
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    /**
     * Shows author and time, a favourite count, and a comprehensive-list rank icon for the first
     * five positions.
     */
    public static final int STYLE_5 = 5;

    /**
     * Always inflates the plain layout; the other constructor can pick the theme layout.
     */
    public ArticleFeedSmallHolder(ViewGroup parent, View.OnClickListener onClickListener, int style) {
        super(R.layout.holder_article_small, parent);
        itemFeed.setOnClickListener(onClickListener);
        itemFeed.setTag(R.id.holder_title_read, this);
        this.style = style;
    }

    /**
     * Position 1 is treated as the first row of the card. A card with one item has position 1 and
     * isLastItem true, so it gets the fully rounded background. With three items, positions 1, 2
     * and 3 get top-rounded, flat and bottom-rounded backgrounds.
     */
    @Override
    public void bindWithBgMarginPadding(FeedFlowInfo data, int position, boolean isLastItem) {
        bind(data, position);
        if (position == 1 && isLastItem) {
            itemView.setBackgroundResource(R.drawable.bg_round_12_ff_3c);
        } else if (isLastItem) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_round_12_ff_3c);
        } else if (position == 1) {
            itemView.setBackgroundResource(R.drawable.bg_top_round_12_ff_3c);
        } else {
            itemView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
        }
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).setMargins(ResourceUtils.dp(12), 0,
            ResourceUtils.dp(12), 0);
        itemView.setPadding(ResourceUtils.dp(1), 0, ResourceUtils.dp(1), 0);
    }

    /**
     * isTheme true picks holder_article_small_theme. Both layouts must contain every bound id,
     * since the binder requires each one.
     */
    public ArticleFeedSmallHolder(ViewGroup parent, boolean isTheme, View.OnClickListener onClickListener, int style) {
        super(isTheme ? R.layout.holder_article_small_theme : R.layout.holder_article_small, parent);
        itemFeed.setOnClickListener(onClickListener);
        itemFeed.setTag(R.id.holder_title_read, this);
        this.style = style;
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Nothing is reset on this return, so the row keeps its previous content.
        if ((data == null) || (data.templateMaterial == null)) {
            return;
        }
        TemplateMaterialInfo templateMaterial = data.templateMaterial;
        feedInfo = data;
        itemFeed.setTag(data);
        itemFeed.setTag(R.id.item_feed, data.route);
        itemFeed.setTag(R.id.ad, data.templateMaterial.adInfo);
        // The position tag lets the click handler know the row's index.
        itemFeed.setTag(R.id.item_position, position);
        // 设置文章封面图
        String picUrl = templateMaterial.widgetImage;
        ImageLoader.instance().disImage(context, picUrl, imageView);
        String title = templateMaterial.widgetTitle;
        // These resets are needed because holders are recycled: a view shown for an earlier style
        // or item would otherwise stay visible on the next.
        tv_description.setVisibility(View.GONE);
        v_tags.setVisibility(View.GONE);
        tv_collect.setVisibility(View.GONE);
        iv_hot.setVisibility(View.GONE);
        switch (style) {
            // Same caption as STYLE_3 but with no rank icon; it is hidden when the read count is
            // 0.
            case STYLE_0: // 关键字 阅读热度
                tv_description.setText(ResourceUtils.getString(R.string.hot_num,
                    CommonUtils.conversionHotRead(templateMaterial.statRead)));
                tv_description.setVisibility(templateMaterial.statRead > 0 ? View.VISIBLE : View.GONE);
                break;
            case STYLE_1: // 关键字 作者 时间
                // Uses followTitle, where STYLE_2 and STYLE_5 use authorName.
                CommonUtils.feedDescFormat(templateMaterial.followTitle, templateMaterial.publishTime, tv_description);
                tv_description.setVisibility(View.VISIBLE);
                break;
            case STYLE_2: // 时间 作者
                CommonUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime, tv_description);
                tv_description.setVisibility(View.VISIBLE);
                break;
            case STYLE_3: // 关键字 阅读热度
                tv_description.setText(ResourceUtils.getString(R.string.hot_num,
                        CommonUtils.conversionHotRead(templateMaterial.statRead)));
                tv_description.setVisibility(templateMaterial.statRead > 0 ? View.VISIBLE : View.GONE);
                // Positions 1 to 5 get a numbered icon. A position of 0 or below also shows the
                // icon, but setRankImage leaves its image as it was.
                if (position < 6) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setRankImage(position, iv_hot);
                    // Two full-width spaces are put before the title, only on rows that show the
                    // rank icon.
                    title = getIndent() + title;
                }
                break;
            case STYLE_4:
                // 收藏数
                tv_description.setText(ResourceUtils.getString(R.string.text_favourite_sum, CommonUtils.transformCollectNum(templateMaterial.statCollect)));
                tv_description.setVisibility(templateMaterial.statCollect > 0 ? View.VISIBLE : View.GONE);
                if (position < 6) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setCollectionRankImage(position, iv_hot);
                    title = getIndent() + title;
                }
                break;
            case STYLE_5:
                CommonUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime, tv_description);
                tv_description.setVisibility(View.VISIBLE);
                tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum, CommonUtils.transformCollectNum(templateMaterial.statCollect)));
                tv_collect.setVisibility(templateMaterial.statCollect > 0 ? View.VISIBLE : View.GONE);
                if (position < 6) {
                    iv_hot.setVisibility(View.VISIBLE);
                    setComprehensiveRankImage(position, iv_hot);
                    title = getIndent() + title;
                }
                break;
            // Any other style shows no caption, tags, count or icon.
            default:
                break;
        }
        // 广告
        if (data.isAd) {
            // Ad rows keep a caption only in STYLE_3, and that caption is rewritten to the
            // read-count text. The ad flag goes into v_tags with the dark tag styling, and the
            // favourite count is hidden.
            tv_description.setVisibility(STYLE_3 == style ? View.VISIBLE : View.GONE);
            v_tags.setVisibility(View.VISIBLE);
            tv_description.setText(ResourceUtils.getString(R.string.hot_num, CommonUtils.conversionHotRead(templateMaterial.statRead)));
            ResourceUtils.bindAdDarkTags(context, v_tags, feedInfo.templateMaterial.flag);
            tv_collect.setVisibility(View.GONE);
            // Exposure is reported on every bind, including rebinding the same row.
            if (data.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId, data.getTemplateMaterial().adInfo.planId);
            }
        }
        // Runs after the switch, so a mark or top label hides the count that STYLE_5 may have
        // shown.
        bindTopLabel(templateMaterial);
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        // Set last, after the read styling and after any indent added in the switch.
        tv_title.setText(title);

    }

    @Override
    public void setTextViewRead() {
        // Unlike the big card, there is no isRead check, so every call saves the id again.
        if (feedInfo == null || tv_title == null) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }

    /**
     * topLabel is top_one when hasTop holds, else empty. A non-empty mark or top label hides the
     * favourite count.
     */
    private void bindTopLabel(TemplateMaterialInfo templateMaterial) {
        String topLabel = ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) : "";
        // hasTop
        if (StringUtils.notEmpty(templateMaterial.mark) || StringUtils.notEmpty(topLabel)) {
            // 有新标签或置顶标签时隐藏收藏数
            tv_collect.setVisibility(View.GONE);
        }
        ResourceUtils.bindTags(context, v_has_top, topLabel);
    }

    /**
     * 设置榜单排名图UI
     *
     * @param position 位置
     * @param icon     图标控件
     */
    private void setRankImage(int position, ImageView icon) {
        // Maps ranks 1 to 5 to the reading-list icons; other values set nothing.
        switch (position) {
            case 1:
                icon.setImageResource(R.drawable.ic_list_no1);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_list_no2);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_list_no3);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_list_no4);
                break;
            case 5:
                icon.setImageResource(R.drawable.ic_list_no5);
                break;
            default:
                break;
        }
    }

    private void setComprehensiveRankImage(int position, ImageView icon) {
        // Same mapping as setRankImage but with the comprehensive-list icons, used by STYLE_5.
        switch (position) {
            case 1:
                icon.setImageResource(R.drawable.ic_comprehensive_list_no1);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_comprehensive_list_no2);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_comprehensive_list_no3);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_comprehensive_list_no4);
                break;
            case 5:
                icon.setImageResource(R.drawable.ic_comprehensive_list_no5);
                break;
            default:
                break;
        }
    }

    private void setCollectionRankImage(int position, ImageView icon) {
        // Same mapping with the collection-list icons, used by STYLE_4.
        switch (position) {
            case 1:
                icon.setImageResource(R.drawable.ic_collection_list_no1);
                break;
            case 2:
                icon.setImageResource(R.drawable.ic_collection_list_no2);
                break;
            case 3:
                icon.setImageResource(R.drawable.ic_collection_list_no3);
                break;
            case 4:
                icon.setImageResource(R.drawable.ic_collection_list_no4);
                break;
            case 5:
                icon.setImageResource(R.drawable.ic_collection_list_no5);
                break;
            default:
                break;
        }
    }

    private String getIndent() {
        // Two U+3000 ideographic spaces, the full-width space of CJK text.
        return "\u3000\u3000";
    }
}
