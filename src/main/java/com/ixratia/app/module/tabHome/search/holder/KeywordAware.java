/*
 * Lets a view holder take the current search keyword before binding.
 */
package com.ixratia.app.module.tabHome.search.holder;

public interface KeywordAware {
    void updateKeyword(String keyword);
}
