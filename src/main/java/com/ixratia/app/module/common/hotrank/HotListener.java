/*
 * Callbacks for a hot-rank list. Only onHotRankClick must be implemented; the top, ad, more and
 * rule hooks default to doing nothing, so implementers override only the ones they use.
 */
package com.ixratia.app.module.common.hotrank;

import android.view.View;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.HomeHotList;

public interface HotListener {
    void onHotRankClick(View view, FeedFlowInfo item, int pos);

    default void onHotTopClick(View view, HomeHotList.OperationTop ad) {
    }

    default void onHotAdClick(View view, FeedFlowInfo ad) {

    }

    default void onHotMoreClick(View view, FeedFlowInfo ad, int pos) {

    }

    default void onHotRuleClick(){}
}
