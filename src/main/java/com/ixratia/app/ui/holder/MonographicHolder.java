/*
 * Shows one topic search result as a cover image and a title, and lets the row be marked as read
 * after it is shown. bind keeps the topic in currentTopic and tags the row view with both the
 * topic and this holder, so code that has only the row view can reach setTextViewRead. That method
 * sets the topic's isRead flag, restyles the title and saves the topic's categoryId.
 */
package com.ixratia.app.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchMonographicInfo;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 搜索结果-专题
 */

public class MonographicHolder extends BaseViewHolder<SearchMonographicInfo.TopicListInfo> implements TextViewReadListener {
    @BindView(R.id.iv_topic_cover)
    ImageView             iv_cover;
    @BindView(R.id.tv_topic_name)
    TextView              tv_name;
    /**
     * The last bound topic; setTextViewRead changes this same object, so its isRead stays true
     * when the row is bound again.
     */
    private SearchMonographicInfo.TopicListInfo currentTopic;

    public MonographicHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.item_monographic, parent, listener);
    }

    @Override
    public void bind(SearchMonographicInfo.TopicListInfo bean, int position) {
        // A null topic leaves the row showing whatever it was last bound with.
        if (bean == null) {
            return;
        }
        itemView.setTag(bean);
        currentTopic = bean;
        tv_name.setText(bean.categoryTitle);
        ResourceUtils.setTextViewRead(tv_name, bean.isRead);
        itemView.setTag(R.id.holder_title_read, this);
        ImageLoader.instance().disCropRound(context, bean.categoryImage, iv_cover, true);
    }

    @Override
    public void setTextViewRead() {
        // Only an unread topic gets past here, so the categoryId is saved at most once for each
        // topic object.
        if (currentTopic != null && tv_name != null && !currentTopic.isRead) {
            currentTopic.isRead = true;
            ResourceUtils.setTextViewRead(tv_name, true);
            ArticleReadUtils.saveReadArticle(currentTopic.categoryId);
        }
    }
}
