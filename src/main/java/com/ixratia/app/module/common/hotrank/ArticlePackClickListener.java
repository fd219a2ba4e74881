/*
 * Single callback receiving a feed entry together with one TemplateMaterialInfo.MaterialInfo.
 */
package com.ixratia.app.module.common.hotrank;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;

public interface ArticlePackClickListener {
    void onArticlePackClick(FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo materialInfo);
}
