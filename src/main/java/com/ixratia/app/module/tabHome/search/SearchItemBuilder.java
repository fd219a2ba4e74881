/*
 * Builds the list shown when a search finds nothing: an empty-state row, a hot-article header,
 * then one row per recommended article. SearchResultAdapter maps each of these item types to its
 * holders.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.SearchResultInfo;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.analytics.SensorTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchItemBuilder {

    public static List<CommonItem> searchHotArticle(List<SearchResultInfo.RecomArticle> articles, String keyword) {
        // The empty-search event is tracked before any check, so it is sent even when null is
        // returned.
        SensorTracker.pageSearchEmpty(keyword);
        List<CommonItem> data = new ArrayList<>();
        // EmptyView
        CommonItem emptyItem = new CommonItem();
        emptyItem.type = -700012;
        data.add(emptyItem);
        // 热门文章 Header
        CommonItem hotItem = new CommonItem();
        hotItem.type = -700017;
        data.add(hotItem);
        // 热门文章 item
        if (StringUtils.isEmpty(articles)) { return null; }
        for (SearchResultInfo.RecomArticle article : articles) {
            FeedFlowInfo feedFlowInfo = new FeedFlowInfo();
            CommonItem commonItem = new CommonItem();
            // Articles without templateMaterial get no row.
            if (article.templateMaterial != null) {
                feedFlowInfo.templateMaterial = article.templateMaterial;
                feedFlowInfo.route = article.route;
                // 按模板类型选择三图、大图或小图样式
                switch (feedFlowInfo.templateMaterial.templateType) {
                    case 2:
                        commonItem.type = -700015;
                        break;
                    case 3:
                        commonItem.type = -700016;
                        break;
                    default:
                        commonItem.type = -700014;
                        break;
                }
                commonItem.object = feedFlowInfo;
                data.add(commonItem);
            }
        }
        return data;
    }
}
