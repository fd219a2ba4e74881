/*
 * Shows a topic as a small-image card: image, title, publish time, a tag row and an optional top
 * marker, all read from the item's template material in bind. The bound item is kept so that
 * setTextViewRead can later mark its title as read. The holder also stores itself on its item view
 * so it can be reached from there.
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
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

/**
 * 选题--小图
 */
public class TopicPicSmallHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener{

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

    public TopicPicSmallHolder(ViewGroup parent, View.OnClickListener l) {
        super(R.layout.holder_topic_pic_small, parent, l,true);
        // The holder is stored under holder_title_read so that code holding only the item view can
        // reach its setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void setTextViewRead() {
        // Unlike bind, this method sets isRead and the read style on every call and does not
        // consult the read store.
        if (feedInfo != null && tv_title != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
        }
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
        this.feedInfo = feedFlowInfo;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        TemplateMaterialInfo material = feedFlowInfo.templateMaterial;
        //图片
        ImageLoader.instance().disImageFeedSmall(itemView.getContext(), material.categoryImage, imageView);
        //标题
        tv_title.setText(material.categoryTitle);
        //描述
        tv_description.setText(TimeUtils.getPublishedTime(material.publishTime));
        //mark
        tagsView.bindTags(material.mark);
        // v_has_top gets the top_one text when hasTop passes ResourceUtils.hasBoolean, and an
        // empty string otherwise.
        v_has_top.bindTags(ResourceUtils.hasBoolean(material.hasTop)?ResourceUtils.getString(R.string.top_one):"");
        // The title's read style comes from ArticleReadStore by itemId, not from feedInfo.isRead.
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(feedFlowInfo.itemId));
    }

}
