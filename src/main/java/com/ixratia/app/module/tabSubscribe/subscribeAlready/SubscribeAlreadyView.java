/*
 * View contract for the subscribed list, adding red-dot and login-page switches to the list page
 * view.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAlready;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.SubscribeGoods;

import java.util.List;

public interface SubscribeAlreadyView extends ListPageView<List<SubscribeGoods>> {
    void showRedDot(boolean have);

    void showLoginPage(boolean have);

    default void showHistoryOrdersView() { }

}
