/*
 * Extends the list page view with callbacks for a user's ban info, plus an optional result-count
 * hook whose default does nothing.
 */
package com.ixratia.app.module.tabFound;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.user.UserForbid;

import java.util.List;

public interface TopicView extends ListPageView<List<CommonItem>> {

    default void onShowResultCount(int resultCount) {

    }

    void getForbidInfoSuccess(String userId, UserForbid userForbid);

    void getForbidInfoError(String code, String userId);

}
