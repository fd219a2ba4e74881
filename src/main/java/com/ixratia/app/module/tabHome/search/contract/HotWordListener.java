/*
 * Two callbacks: one takes a keyword with its source string, the other a page type string.
 */
package com.ixratia.app.module.tabHome.search.contract;

public interface HotWordListener {
    void onSaveHotWord(String keyword, String source);

    void onChangePage(String type);

}
