/*
 * Binds a text-only news-flash card with a title and one line combining the publish time and the
 * stat text. The click listener and the holder_title_read registration are set once in the
 * constructor, because they do not depend on the item. The item tags, title and time line are
 * refreshed on every bind. setTextViewRead updates the bound item's read flag and the title
 * styling.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class TemplateNewsFlashVH extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_time_collect)
    TextView tvTimeCollect;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private FeedFlowInfo feedInfo;

    public TemplateNewsFlashVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_template_news_flash, parent);
        // Set here rather than in bind, so every item shown in this holder shares the same
        // listener and holder tag.
        itemView.setOnClickListener(onClickListener);
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int pos) {
        if (feedInfo == null || feedInfo.templateMaterial == null) {
            return;
        }
        this.feedInfo = feedInfo;
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        tvTitle.setText(feedInfo.templateMaterial.widgetTitle);
        itemView.setTag(R.id.item_position, pos);
        // With a non-empty statShowFormat the line is the formatted time, two spaces, then the
        // stat text; otherwise it is the time alone.
        if (StringUtils.notEmpty(feedInfo.templateMaterial.statShowFormat)) {
            tvTimeCollect.setText(TimeFormatUtils.getTime926(feedInfo.templateMaterial.publishTime) + "  " + feedInfo.templateMaterial.statShowFormat);
        } else {
            tvTimeCollect.setText(TimeFormatUtils.getTime926(feedInfo.templateMaterial.publishTime));
        }
        // Read styling comes from the stored record looked up by itemId.
        ResourceUtils.setTextViewRead(tvTitle, ReadRecordUtils.readRecordStore.isRead(feedInfo.itemId));
    }

    @Override
    public void setTextViewRead() {
        // Does nothing until a bind with non-null material has set feedInfo.
        if (feedInfo != null && tvTitle != null) {
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tvTitle, true);
        }
    }
}
