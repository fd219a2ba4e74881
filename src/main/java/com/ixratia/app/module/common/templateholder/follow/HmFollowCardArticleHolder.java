/*
 * Article card for the follow feed, built on CommonArticleHolder. The constructor passes 2 to the
 * parent, turns off its divider and adds 20 dp of top padding. bind stores the item, sets the row
 * click, delegates the article views to articleViewHolder, and shows statFormat in two collect
 * text views or hides both. The three-argument bind then lets only the first card show its
 * divider.
 */
package com.ixratia.app.module.common.templateholder.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.templateholder.recom.CommonArticleHolder;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 文章模块的 holder
 */
public class HmFollowCardArticleHolder extends CommonArticleHolder {

    private TextView shortCollectView;
    private TextView longCollectView;

    public HmFollowCardArticleHolder(ViewGroup parent, ArticleClickListener listener) {
        super(parent, listener, 2);
        showDivider = false;
        itemView.setPadding(0, ResourceUtils.dp(20), 0, 0);
        shortCollectView = itemView.findViewById(R.id.item_common_article_info_short_collect_tv);
        longCollectView = itemView.findViewById(R.id.item_common_article_info_long_collect_tv);
    }

    public void bind(FeedFlowInfo data, int position, boolean isFirst) {
        // The normal bind runs first, and the divider is then shown only when isFirst is true,
        // whatever the parent's showDivider setting.
        bind(data, position);
        dividerView.setVisibility(isFirst ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // With no item or no templateMaterial the method returns early. The row is left unchanged
        // and keeps the previous click listener.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) {
            return;
        }
        // Stored on the parent's field so parent code sees the current item.
        this.feedFlowInfo = feedFlowInfo;
        itemView.setOnClickListener(view -> handleArticleClick(feedFlowInfo, view));
        articleViewHolder.bind(feedFlowInfo, showDivider, false);
        // The short and long collect views always get the same text and share one visibility,
        // visible only when statFormat is non-empty.
        if (!TextUtils.isEmpty(feedFlowInfo.templateMaterial.statFormat)){
            shortCollectView.setText(feedFlowInfo.templateMaterial.statFormat);
            longCollectView.setText(feedFlowInfo.templateMaterial.statFormat);
            shortCollectView.setVisibility(View.VISIBLE);
            longCollectView.setVisibility(View.VISIBLE);
        }else{
            shortCollectView.setVisibility(View.GONE);
            longCollectView.setVisibility(View.GONE);
        }
    }

    private void handleArticleClick(FeedFlowInfo feedFlowInfo, View view) {
        if (articleClickListener != null){
            articleClickListener.onArticleClick(this, feedFlowInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
