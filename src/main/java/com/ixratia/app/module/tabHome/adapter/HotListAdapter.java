/*
 * Adapter for a refresh-and-load-more list of FeedFlowInfo items in which every row, whatever its
 * view type, is drawn by an ArticleFeedSmallHolder.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.templateholder.ArticleFeedSmallHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HotListAdapter extends BaseRefreshLoadMoreAdapter<FeedFlowInfo> {

    protected View.OnClickListener clickListener;
    /**
     * Feed id taken at construction and handed unchanged to each holder this adapter creates.
     */
    private int mFeedId;

    public HotListAdapter(Context context, View.OnClickListener clickListener, int feedId) {
        super(context);
        this.clickListener = clickListener;
        mFeedId = feedId;
    }

    @Override
    protected BaseViewHolder<FeedFlowInfo> onCreateViewHolderInner(ViewGroup parent, int viewType) {
        return new ArticleFeedSmallHolder(parent, clickListener, mFeedId);
    }

}
