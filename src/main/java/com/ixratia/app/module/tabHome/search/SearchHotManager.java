/*
 * Keeps one process-wide list of search-box hot words, loaded through SearchHotPresenter with the
 * manager itself as the view. The singleton is built on the first getInstance call, which attaches
 * the presenter and starts the first load; refreshHotWord reloads later. Callers also store the
 * last hot word used through the current-word accessors.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHotManager implements SearchHotView {

    private SearchHotPresenter presenter;

    private SearchHotWordInfo.HotWordBean currentHotWordBean;//上一次使用热词

    private List<SearchHotWordInfo.HotWordBean> hotWordList = new ArrayList<>();

    private SearchHotManager() {
        presenter = new SearchHotPresenter();
        presenter.attachView(this);
        refreshHotWord();
    }

    @Override
    public void onShowSearchHot(SearchHotWordInfo searchHotWordInfo) {
        // The list is cleared first, so a null result or failed load leaves it empty rather than
        // stale.
        hotWordList.clear();
        if (searchHotWordInfo != null && StringUtils.notEmpty(searchHotWordInfo.hotwordList)) {
            hotWordList.addAll(searchHotWordInfo.hotwordList);
        }
    }

    public static SearchHotManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final SearchHotManager instance = new SearchHotManager();
    }

    @Override
    public boolean isAlive() {
        // Returns true unconditionally, as the singleton lives for the whole process.
        return true;
    }

    public void refreshHotWord() {
        presenter.start();
    }

    public List<SearchHotWordInfo.HotWordBean> getHotWordList() {
        // Returns the live list, so callers see it change on each refresh.
        return hotWordList;
    }

    public SearchHotWordInfo.HotWordBean getCurrentHotWordBean() {
        return currentHotWordBean;
    }

    public void setCurrentHotWordBean(SearchHotWordInfo.HotWordBean currentHotWordBean) {
        this.currentHotWordBean = currentHotWordBean;
    }
}
