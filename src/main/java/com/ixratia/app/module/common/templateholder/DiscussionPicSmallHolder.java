/*
 * Binds a feed item into a small single-image discussion row from its template material's widget
 * fields. It uses the same join-count and tag logic as the large variant, but with the small image
 * loader and the topic_small_tags_view tag view. The holder registers itself as a view tag in the
 * constructor, and bind records the item so setTextViewRead can later mark it.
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
import com.ixratia.app.utils.ImageLoader;

/**
 * <p>
 * 话题单图
 */
public class DiscussionPicSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.topic_small_tags_view)
    TagsView tagsView;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;
    private FeedFlowInfo feedInfo;

    public DiscussionPicSmallHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_disc_pic_small, viewGroup, clickListener, true);
        itemView.setTag(R.id.holder_title_read, this);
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
        TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        ImageLoader.instance().disImageFeedSmall(itemView.getContext(), templateMaterial.widgetImage, imageView);
        tv_title.setText(templateMaterial.widgetTitle);
        // A count above 0, such as a statJoin of 3, goes through topic_join. Otherwise
        // dis_vote_join_zone is shown.
        if (templateMaterial.statJoin > 0) {
            tv_description.setText(ResourceUtils.getString(R.string.topic_join, templateMaterial.statJoin));
        } else {
            tv_description.setText(R.string.dis_vote_join_zone);
        }
        tagsView.bindTags(templateMaterial.mark);
        v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop)?ResourceUtils.getString(R.string.top_one):"");
        // Read style is applied last, after the title text is set, and is keyed by the feed item's
        // itemId rather than the material's.
        boolean isRead = ArticleReadStore.isReadArticle(feedFlowInfo.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);
    }

    @Override
    public void setTextViewRead() {
        // Marks and restyles the title on every call, even when it is already read, without saving
        // to ArticleReadStore.
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }
}
