/*
 * Shows one article entry in a feed list by delegating layout and binding to an ArticleItemBinder
 * built once per holder. The constructors chain to the full one, which defaults the divider to
 * shown and compact to off. bind records the item, wires the article click and passes the item to
 * the binder with the divider flag. setTextViewRead marks the bound item read through the binder
 * and persists its id.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.article.ArticleItemBinder;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ReadRecordUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 资讯类item
 */
public class CommonArticleHolder extends BaseViewHolder<FeedFlowInfo>
        implements TextViewReadListener {

    protected boolean               showDivider = true;
    protected boolean               compact     = false;
    /**
     * Created once in the constructor with the compact flag, so changing compact afterwards does
     * not reach the binder.
     */
    protected ArticleItemBinder     articleViewHolder;
    protected ArticleClickListener  articleClickListener;
    protected FeedFlowInfo          feedFlowInfo;
    protected View                  dividerView;

    public CommonArticleHolder(ViewGroup parent, ArticleClickListener listener, int type) {
        // Defaults showDivider to true; the chained constructor then defaults compact to false.
        this(parent, true, listener, type);
    }

    public CommonArticleHolder(ViewGroup parent, boolean showDivider, ArticleClickListener listener, boolean compact, int type) {
        super(R.layout.item_common_article_layout, parent);
        articleClickListener = listener;
        this.compact = compact;
        articleViewHolder = new ArticleItemBinder(context, itemView, compact, type);
        this.showDivider = showDivider;
        dividerView = itemView.findViewById(R.id.item_common_article_divider);
    }

    public CommonArticleHolder(ViewGroup parent, boolean showDivider, ArticleClickListener listener, int type) {
        this(parent, showDivider, listener, false, type);
    }

    @Override
    public void setTextViewRead() {
        if (feedFlowInfo != null && articleViewHolder != null) {
            feedFlowInfo.isRead = true;
            articleViewHolder.setTextRead();
            ReadRecordUtils.readRecordStore.saveOrUpdate(feedFlowInfo.itemId);
        }
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Items without template material are ignored, leaving the previous binding in place.
        if (data == null || data.templateMaterial == null) return;
        feedFlowInfo = data;
        itemView.setOnClickListener(view -> handleArticleClick(data, view));
        itemView.setTag(data);
        articleViewHolder.bind(data, showDivider);
    }

    /**
     * The listener is optional; analytics is always notified of the click.
     */
    private void handleArticleClick(FeedFlowInfo data, View view) {
        if (articleClickListener != null) {
            articleClickListener.onArticleClick(this, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
