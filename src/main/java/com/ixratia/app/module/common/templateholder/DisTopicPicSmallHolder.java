/*
 * Shows one feed item as a small single-image topic row, copying the item's template material into
 * an image, a title, a description and two tag views. The constructor tags the item view with the
 * holder, so code holding only the view can reach setTextViewRead. bind tags the view with the
 * item, its route and its position, and stores the item in feedInfo for that later call.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;
import com.ixratia.app.utils.ImageLoader;

/**
 * <p>
 * 话题单图
 */
public class DisTopicPicSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tags_view)
    TagsView tagsView;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;
    /**
     * Set only by a bind that gets past both null checks. A bind that returns early leaves the
     * previous item here, and the views keep their old content.
     */
    private FeedFlowInfo feedInfo;

    public DisTopicPicSmallHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_topic_pic_small, viewGroup, clickListener, true);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void setTextViewRead() {
        // Marks the bound item and restyles the title on every call, even when it is already read.
        // Nothing is written to ArticleReadStore here.
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null) {
            return;
        }
        if (feedFlowInfo.templateMaterial == null) {
            return;
        }
        feedInfo = feedFlowInfo;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        itemView.setTag(R.id.item_position, position);
        TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
        boolean isRead = ArticleReadStore.isReadArticle(feedFlowInfo.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);
        int itemType = feedFlowInfo.itemType;
        // Type 5000 fills the row from the category fields and shows the publish time. Every other
        // type uses the widget fields and a join count.
        if (itemType == 5000) {
            ImageLoader.instance().disImageFeedSmall(itemView.getContext(), templateMaterial.categoryImage, imageView);
            tv_title.setText(templateMaterial.categoryTitle);
            tv_description.setText(TimeUtils.getPublishedTime(templateMaterial.publishTime));
            tagsView.bindTags(templateMaterial.mark);
            v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop)?ResourceUtils.getString(R.string.top_one):"");
        } else {
            ImageLoader.instance().disImageFeedSmall(itemView.getContext(), templateMaterial.widgetImage, imageView);
            tv_title.setText(templateMaterial.widgetTitle);
            // A statJoin of 12 is formatted into topic_join. A count of 0 or below shows the fixed
            // dis_vote_join_zone text instead.
            if (templateMaterial.statJoin > 0) {
                tv_description.setText(ResourceUtils.getString(R.string.topic_join, templateMaterial.statJoin));
            } else {
                tv_description.setText(R.string.dis_vote_join_zone);
            }
            tagsView.bindTags(templateMaterial.mark);
            v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop)?ResourceUtils.getString(R.string.top_one):"");
        }
    }
}
