/*
 * Keeps a feed row inflated from whatever layout resource the caller passes in; binding a
 * FeedFlowInfo leaves that view as it was inflated.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.ViewGroup;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

/**
 * 推荐流热门话题
 */
public class HmRecommendTopicHolder extends BaseViewHolder<FeedFlowInfo> {

    public HmRecommendTopicHolder(int layoutRes,ViewGroup parent) {
        super(layoutRes, parent);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {

    }
}
