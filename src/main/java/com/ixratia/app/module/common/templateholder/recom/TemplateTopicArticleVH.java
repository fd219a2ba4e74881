/*
 * Shows one entry of a topic collection: title, image and an update-time line, with the title
 * styled as read or unread. bind fills the views and tags itemView with the item, its route, its
 * position and this holder. setTextViewRead, from the TextViewReadListener it implements, later
 * marks the bound item read, restyles the title and stores the item id in the read records.
 */
package com.ixratia.app.module.common.templateholder.recom;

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
import com.ixratia.app.utils.BlurImageLoader;
import com.ixratia.app.utils.DateFormatUtils;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;

//  主题合集 元素
public class TemplateTopicArticleVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_main)
    ImageView ivMain;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    /**
     * Item from the last successful bind, used by setTextViewRead; it stays null until then.
     */
    private FeedFlowInfo feedFlowInfo;
    private View.OnClickListener clickListener;

    public TemplateTopicArticleVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_template_topic_article, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
        itemView.setTag(feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        // The holder itself is stored on the view, so code that only has itemView can reach
        // setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(R.id.item_position, position);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        itemView.setOnClickListener(clickListener);

        TemplateMaterialInfo material = feedFlowInfo.templateMaterial;
        this.feedFlowInfo = feedFlowInfo;
        tvTitle.setText(material.categoryTitle);
        BlurImageLoader.instance().disImage(itemView.getContext(), material.categoryImage, ivMain);
        // The formatted updateTime followed by the update_with_space string resource.
        String desc = DateFormatUtils.getTime926(material.updateTime) + ResourceUtils.getString(R.string.update_with_space);
        tvDesc.setText(desc);
        //处理已读状态
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.INSTANCE.isRead(feedFlowInfo.itemId));
    }

    public void setMaxLines(int maxLines) {
        tvTitle.setMaxLines(maxLines);
    }

    @Override
    public void setTextViewRead() {
        // Does nothing before the first bind; otherwise marks the model, restyles the title and
        // saves the read state by itemId.
        if (feedFlowInfo != null && tvTitle != null) {
            feedFlowInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
            ReadRecordUtils.INSTANCE.saveOrUpdate(feedFlowInfo.itemId);
        }
    }
}
