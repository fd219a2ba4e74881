package com.ixratia.app.module.userBusiness.collectcource;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ItemList;

import java.util.List;

/**
 * The collected-courses list, told when taking a course out of the collection failed.
 */
public interface CollectCourseView extends ListPageView<List<ItemList>> {

    void unFavoriteFailure();
}
