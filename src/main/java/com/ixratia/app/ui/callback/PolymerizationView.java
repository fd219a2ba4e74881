/*
 * Callback contract between the polymerization page and its presenter. Setup hooks run first, then
 * results arrive per source (tag, column, author, tag info), with page numbers where paged. The
 * contract also carries the favorite result, error states, and alpha values the page applies to
 * its top bar and title text.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.AuthorUser;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.SearchList;
import com.ixratia.app.entity.Tags;

/**
 * 聚合页（标签 / 专栏 / 作者的文章）的回调。initView、initListener、initData 由 presenter 的 init 依次调用。
 */
public interface PolymerizationView extends AliveView {

    void initView();

    void initListener();

    void initData();

    void onFailure(String error, int errorCode);

    void onTagsSuccess(SearchList searchList, int currentPage, boolean isInitList);

    void onColumnSuccess(ColumnNewsList most_likeList, int currentPage, boolean isInitList);

    void onUserSuccess(AuthorUser authorUser, int column_fav);

    void onTagsInfoSuccess(Tags tagsInfo, int currentPage);

    void topAlpha(float alpha);

    void topTextAlpha(float alpha);

    void onFavSuccess(boolean result);

    /**
     * true: 首页加载失败，显示点击重试；false: 隐藏错误页
     */
    void netError(boolean errorInfo);
}
