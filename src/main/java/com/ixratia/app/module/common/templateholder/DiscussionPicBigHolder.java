/*
 * Binds one feed item into a large-image discussion row. The title, large image, join-count
 * description and two tag views all come from the item's template material. The constructor tags
 * the item view with this holder, so setTextViewRead can be reached from the view. bind keeps the
 * item in feedInfo for that call.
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
 * 话题大图
 */
public class DiscussionPicBigHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tags_view)
    TagsView tags_view;
    @BindView(R.id.v_has_top)
    TagsView v_has_top;
    private FeedFlowInfo feedInfo;

    public DiscussionPicBigHolder(ViewGroup viewGroup, View.OnClickListener clickListener) {
        super(R.layout.holder_disc_pic_big, viewGroup, clickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void setTextViewRead() {
        if (feedInfo != null && tv_title != null) {
            // Once isRead is true, repeat calls do nothing, so the title is restyled at most once
            // per item object. Nothing is saved to ArticleReadStore.
            if (!feedInfo.isRead) {
                feedInfo.isRead = true;
                ResourceUtils.setTextViewRead(tv_title, true);
            }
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
        TemplateMaterialInfo templateMaterial = feedFlowInfo.templateMaterial;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        tv_title.setText(templateMaterial.widgetTitle);
        // This first read check uses the material's itemId. The check at the end of bind uses the
        // feed item's itemId and runs last, so its result is the style the title keeps.
        boolean isRead = ArticleReadStore.isReadArticle(templateMaterial.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);
        ImageLoader.instance().disImageLarge(itemView.getContext(), templateMaterial.widgetImage, imageView);
        // A statJoin above 0, such as 8, is formatted into topic_join. Zero or a negative count
        // falls back to the fixed dis_vote_join_zone string.
        if (templateMaterial.statJoin > 0) {
            tv_description.setText(ResourceUtils.getString(R.string.topic_join, templateMaterial.statJoin));
        } else {
            tv_description.setText(R.string.dis_vote_join_zone);
        }
        tags_view.bindTags(templateMaterial.mark);
        v_has_top.bindTags(ResourceUtils.hasBoolean(templateMaterial.hasTop)?ResourceUtils.getString(R.string.top_one):"");
        isRead = ArticleReadStore.isReadArticle(feedFlowInfo.itemId);
        ResourceUtils.setTextViewRead(tv_title, isRead);
    }
}
