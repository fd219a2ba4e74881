/*
 * Shows a feed item with a title and three thumbnails in one of two modes. Regular articles show
 * author and time, marks and a favourite count. Ads show their flag tags and report an exposure.
 * bind stores the item, route, ad info and position as itemView tags. The holder registers itself
 * under holder_title_read so outside code can reach setTextViewRead. On bind the title's read
 * styling comes from the stored read list; setTextViewRead marks the current item read in memory
 * only.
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
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.FeedDescUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 三张小图新闻列表cell
 */
public class ArticleFeedSmallThreeHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.v_tags)
    TagsView v_tags;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;//置顶标签

    /**
     * Holds the last bound item. setTextViewRead acts on it and does nothing before the first
     * bind.
     */
    private FeedFlowInfo feedInfo;

    public ArticleFeedSmallThreeHolder(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_article_small_three, parent, onClickListener);
        // Tagging itemView with the holder lets click handlers reach it as a TextViewReadListener
        // from the view alone.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo d1, int w) {
        // Null data or null material leaves the previous binding in place.
        if (d1 == null || d1.templateMaterial == null) return;
        feedInfo = d1;
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.ad, feedInfo.templateMaterial.adInfo);
        itemView.setTag(R.id.item_position, w);

        TemplateMaterialInfo d = feedInfo.templateMaterial;
        tv_title.setText(d.widgetTitle);

        ImageLoader.instance().disImageFeedThree(itemView.getContext(), d.widgetImage1, iv_one);
        ImageLoader.instance().disImageFeedThree(itemView.getContext(), d.widgetImage2, iv_two);
        ImageLoader.instance().disImageFeedThree(itemView.getContext(), d.widgetImage3, iv_three);

        if (!feedInfo.isAd) {
            FeedDescUtils.feedDescFormat(d.authorName,d.publishTime,tv_description);
            tv_description.setVisibility(View.VISIBLE);
            v_tags.setVisibility(EmptyUtils.notEmpty(d.mark) ? View.VISIBLE : View.GONE);
            v_tags.bindTags(d.mark);
            tv_collect.setVisibility(d.statCollect > 0 ? View.VISIBLE : View.GONE);
            // Counts above 999 show as 999+, so 1500 gives 999+ and 42 gives 42. The text is set
            // even when the view is hidden.
            tv_collect.setText(ResourceUtils.getString(R.string.text_favourite_sum, String.valueOf(d.statCollect > 999 ? "999+" : d.statCollect)));
        } else {
            tv_description.setVisibility(View.GONE);
            // For ads, the tags come from flag rather than mark, and the row is always visible.
            v_tags.bindTags(feedInfo.templateMaterial.flag);
            v_tags.setVisibility(View.VISIBLE);
            tv_collect.setVisibility(View.GONE);
			if (feedInfo.getTemplateMaterial().adInfo != null) {
				AdPresenter.adExposure(feedInfo.getTemplateMaterial().adInfo);
				SensorTracker.trackAppAd("exposure", feedInfo.getTemplateMaterial().adInfo.positionId, feedInfo.getTemplateMaterial().adInfo.planId);
			}
        }
        // Runs after both branches so it can hide the favourite count again when a mark or pin tag
        // exists.
        updateTopTag(d);
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedInfo.itemId));
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo == null || tv_title == null) return;
        feedInfo.isRead = true;
        ResourceUtils.setTextViewRead(tv_title, true);
    }


    private void updateTopTag(TemplateMaterialInfo d) {
        // The pin tag gets the top_one text only when hasTop holds; otherwise it gets an empty
        // string.
        String topOneTag = ResourceUtils.hasBoolean(d.hasTop) ? ResourceUtils.getString(R.string.top_one) : "";
        if (EmptyUtils.notEmpty(d.mark) || EmptyUtils.notEmpty(topOneTag)) {
            //两个标签任意一个存在时，这个不展示
            tv_collect.setVisibility(View.GONE);
        }
        v_has_top.bindTags(topOneTag);
    }
}
