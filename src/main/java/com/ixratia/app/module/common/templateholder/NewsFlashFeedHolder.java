/*
 * Shows one news-flash feed entry as title, publish time and tags, and tracks whether it has been
 * read. bind fills the views and applies the read style from the stored read list; setTextViewRead
 * later marks the entry read, restyles the title and saves its id. The holder puts itself on its
 * view under holder_title_read, so code holding only the view can reach it.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.TagsView;
import com.ixratia.app.utils.ArticleReadStore;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils;

public class NewsFlashFeedHolder extends BaseViewHolder<FeedFlowInfo> implements TextViewReadListener {

    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.v_tags)TagsView v_tags;
    @BindView(R.id.tv_title)TextView tv_title;

    /**
     * The entry from the last bind; setTextViewRead acts on it.
     */
    private FeedFlowInfo feedInfo;

    public NewsFlashFeedHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_news_flash_feed, parent);
        itemView.setOnClickListener(listener);
        // Lets code holding only the clicked view find this holder and call setTextViewRead.
        itemView.setTag(R.id.holder_title_read, this);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // A null entry or material returns early, keeping the previous content.
        if (data == null || data.templateMaterial == null) return;
        feedInfo = data;
        // Besides the keyed tags, the whole entry sits in the view's default tag.
        itemView.setTag(data);
        itemView.setTag(R.id.item_feed, data.route);
        tv_title.setText(data.templateMaterial.widgetTitle);
        itemView.setTag(R.id.item_position, position);
        tv_time.setText(TimeUtils.getPublishedTime(data.templateMaterial.publishTime));
        v_tags.bindTags(data.templateMaterial.mark);
        // The read style comes from the stored read list by item id, not from the entry's isRead
        // flag.
        ResourceUtils.setTextViewRead(tv_title, ArticleReadStore.isReadArticle(data.itemId));
    }

    @Override
    public void setTextViewRead() {
        // Before any bind it does nothing.
        if(feedInfo!=null && tv_title!=null){
            feedInfo.isRead = true;
            ResourceUtils.setTextViewRead(tv_title, true);
            // Saving the id makes the read style last across later binds.
            ArticleReadStore.saveReadArticle(feedInfo.itemId);
        }
    }
}
