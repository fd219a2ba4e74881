/*
 * Two callbacks: one for a single author being clicked, one for a whole author list being clicked.
 */
package com.ixratia.app.module.tabHome.search.listener;

import com.ixratia.app.entity.search.SearchResultInfo;

public interface AuthorClickListener {
    void onSearchTopAuthorClick(SearchResultInfo.Author item);

    void onSearchTopAuthorAllClick(SearchResultInfo.EntityList<SearchResultInfo.Author> items);
}
