/*
 * A single-article click passes the TodayArticleInfo with its HmRecommendTodayHolder, while the
 * all action passes an f instance and a size.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendTodayHolder;
import com.hw.ycshareelement.transition.f;

public interface TodayArticleListener {
    void onTodayArticleClick(TodayArticleInfo todayArticleInfo, HmRecommendTodayHolder hmRecommendTodayHolder);

    void onTodayArticleAllClick(f yc,int size);
}
