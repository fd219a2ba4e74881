/*
 * View callbacks for the sub-channel list: one receives the SubNavItem entries to show, the other
 * reports a connection failure with a status flag.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.SubNavList;

import java.util.List;

public interface SubNavView extends AliveView {
    /**
     * 顯示子頻道列表
     */
    void showNavList(List<SubNavList.SubNavItem> subNavItemList);

    /**
     * 顯示連接失敗
     */
    void showNavError(boolean status);
}
