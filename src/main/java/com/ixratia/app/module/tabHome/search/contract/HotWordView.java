/*
 * View contract a presenter uses to hide the keyboard, set the keyword text and read the current
 * hot word list.
 */
package com.ixratia.app.module.tabHome.search.contract;

import com.ixratia.app.entity.search.SearchHotWordInfo;

import java.util.List;

public interface HotWordView {

    void hideKeyboard();

    void setKeyWord(String keyword);

    List<SearchHotWordInfo.HotWordBean> getHotWord();
}
