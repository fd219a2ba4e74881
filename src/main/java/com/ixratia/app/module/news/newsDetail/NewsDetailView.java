package com.ixratia.app.module.news.newsDetail;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

/**
 * 详情页：详情列表的各行（标题图、作者、音频、正文、相关内容），收藏状态，正文加载完成
 */
public interface NewsDetailView extends ListPageView<List<CommonItem>>, WebViewLoadListener {

    /**
     * @param favorite   true 时为用户刚操作的结果（提示一下）
     * @param isFavorite 是否已收藏
     */
    void showFavorite(boolean favorite, boolean isFavorite);
}
