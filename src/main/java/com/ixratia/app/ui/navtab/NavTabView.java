package com.ixratia.app.ui.navtab;

import android.view.ViewGroup;

import com.ixratia.app.entity.nav.NavTabInfo;

public interface NavTabView {

    void init(ViewGroup parent);

    default void tabRefreshAnim() {

    }

    default void tabSelectedAnim() {

    }

    default void updateRedPoint() {

    }

    default void setData(NavTabInfo data) {

    }

    void setSelected(boolean selected);

    default void applyDayNightMode(boolean appDarkMode) {

    }
}
