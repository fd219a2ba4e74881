/*
 * Feeds FeedFlowInfo items from the base refresh/load-more adapter's list into CommonArticleHolder
 * rows, passing each tap to the ArticleClickListener given at construction.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.templateholder.recom.CommonArticleHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class RecommendTodayAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {


    private ArticleClickListener listener;


    public RecommendTodayAdapter(Context context, ArticleClickListener listener) {
        super(context);
        this.listener = listener;
        // Sets the inherited minCountShowFooter threshold to zero.
        minCountShowFooter = 0;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position) {
        holder.bind(list.get(position), position);
        // Applied after binding, so the transparent background replaces any background on
        // itemView.
        holder.itemView.setBackgroundColor(ResourceUtils.getColor(context, R.color.transparent));
    }

    @Override
    protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        // Every view type gets the same holder type, built with the listener and the argument 1.
        return new CommonArticleHolder(parent, listener, 1);
    }


}
