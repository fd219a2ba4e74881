/*
 * Callback contract for hot-word data, which is null after a failed load.
 */
package com.ixratia.app.module.tabHome.search;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.search.SearchHotWordInfo;

public interface SearchHotView extends AliveView {

    void onShowSearchHot(SearchHotWordInfo searchHotWordInfo);
}
