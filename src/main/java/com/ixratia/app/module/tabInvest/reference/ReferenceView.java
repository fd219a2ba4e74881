package com.ixratia.app.module.tabInvest.reference;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.reference.InvestReference;

import java.util.List;

/**
 * The reference list's view: the list itself plus the user state the list endpoint reports with each refresh.
 */
public interface ReferenceView extends ListPageView<List<InvestReference>> {

    void showUserState(String userState, String days);
}
