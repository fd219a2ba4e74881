/*
 * Shows a fixed header row from its own layout. bind ignores the item and position, so every
 * instance looks the same.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class HomeFeedSmallRecomTitleHolder extends BaseViewHolder<FeedFlowInfo> {

    public HomeFeedSmallRecomTitleHolder(ViewGroup parent) {
        super(R.layout.holder_home_feed_small_recom_title, parent);
    }

    @Override
    public void bind(FeedFlowInfo mData, int position) {

    }
}
