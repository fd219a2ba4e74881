/*
 * Fills a large-cover article card in a feed list from one FeedFlowInfo and keeps the title's read
 * styling in step with the shared read-record store. bind tags itemView with the item, its route
 * and its ad info so that the click listener passed in can read them. It then takes one of two
 * paths: ad items show the flag tag and report an exposure on every bind, while other items show
 * author and time, tags and a favourite count. bindTopLabel runs last and may hide that count. The
 * holder stores itself under holder_title_read, so outside code can later call setTextViewRead,
 * which marks the item read and saves its id.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 运营自定义 大类型
 */
public class ArticleFeedBigHolder extends SearchBaseItemHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.container_description)
    View container_description; // 作者和时间
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.v_tags)
    TextView v_tags;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_has_top)
    TextView v_has_top;
    @BindView(R.id.tv_tag)
    TextView v_ad;
    /**
     * Item from the latest successful bind. setTextViewRead reads and updates it, and does nothing
     * until bind has stored one.
     */
    private FeedFlowInfo feedInfo;

    /**
     * The listener is shared across rows and tells them apart by the tags bind puts on itemView.
     * The holder_title_read tag lets it reach this holder to mark the title read.
     */
    public ArticleFeedBigHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_template_common_article_oper, parent);
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Null data or missing material returns without resetting anything, so the views keep what
        // the previous bind wrote.
        if ((data == null) || (data.getTemplateMaterial() == null)) {
            return;
        }
        TemplateMaterialInfo templateMaterial = data.getTemplateMaterial();
        feedInfo = data;
        // Three tags are set: the default tag holds the whole item, item_feed holds the route, and
        // ad holds the ad info, which may be null for non-ads.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        itemView.setTag(R.id.ad, data.templateMaterial.adInfo);
        tv_title.setText(templateMaterial.widgetTitle);
        // 是否已读
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(data.itemId));
        // 设置文章封面图
        String picUrl = templateMaterial.widgetImage;
        ImageLoader.instance().disImageLarge(itemView.getContext(), picUrl, imageView);
        // 作者 时间
        if (data.isAd) {
            // 广告
            container_description.setVisibility(View.GONE);
            v_ad.setVisibility(View.VISIBLE);
            // Ad rows hide author and time and show the material's flag in the tag view instead.
            ResourceUtils.bindTags(itemView.getContext(), v_ad, feedInfo.templateMaterial.flag);
            // Exposure is reported on each bind, so a row scrolled back into view reports again.
            if (data.getTemplateMaterial().adInfo != null) {
                AdPresenter.adExposure(data.getTemplateMaterial().adInfo);
                SensorTracker.trackAppAd("exposure", data.getTemplateMaterial().adInfo.positionId, data.getTemplateMaterial().adInfo.planId);
            }
        } else {
            // 正常数据
            container_description.setVisibility(View.VISIBLE);
            v_ad.setVisibility(View.GONE);
            // 正常数据
            CommonUtils.feedDescFormat(templateMaterial.authorName, templateMaterial.publishTime, tv_description);
            // 标签
            ResourceUtils.bindTags(itemView.getContext(), v_tags, templateMaterial.mark);
            // 收藏
            tv_collect.setVisibility(templateMaterial.statCollect > 0 ? View.VISIBLE : View.GONE);
            // Counts above 999 are capped in the text: 1500 gives "999+" and 42 gives "42". A
            // count of 0 still sets text, but the view was hidden just above.
            tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum, templateMaterial.statCollect > 999 ? "999+" : String.valueOf(templateMaterial.statCollect)));
        }
        // 置顶标签
        bindTopLabel(templateMaterial);
        ResourceUtils.setTextViewRead(tv_title, ReadRecordUtils.readRecordStore.isRead(data.itemId));
    }

    @Override
    public void setTextViewRead() {
        // The isRead flag stops repeated calls from saving the same id again.
        if (feedInfo == null || tv_title == null || feedInfo.isRead) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
        ReadRecordUtils.readRecordStore.saveOrUpdate(feedInfo.itemId);
    }

    // 置顶
    private void bindTopLabel(TemplateMaterialInfo templateMaterial) {
        // topLabel is the top_one string when hasTop holds, else empty. This runs after bind's
        // favourite-count logic, so a non-empty mark or top label wins and hides the count.
        String topLabel = ResourceUtils.hasBoolean(templateMaterial.hasTop) ? ResourceUtils.getString(R.string.top_one) :
            "";
        // hasTop
        if (StringUtils.notEmpty(templateMaterial.mark) || StringUtils.notEmpty(topLabel)) {
            // 有新标签或置顶标签时隐藏收藏数
            tv_collect.setVisibility(View.GONE);
        }
        // The top label goes into its own tag view, separate from v_tags.
        ResourceUtils.bindTags(itemView.getContext(), v_has_top, topLabel);
    }
}
