package com.ixratia.app.ui.navtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavTabLayout extends LinearLayout {

    private List<NavTabInfo> tabs = null;

    public NavTabLayout(Context context) {
        this(context, null);
    }

    public NavTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initNavTab(List<NavTabInfo> tabs, OnClickListener clickListener) {
        if (StringUtils.notEmpty(tabs)) {
            this.tabs = tabs;
            for (int i = 0; i < tabs.size(); i++) {
                NavTabInfo tab = tabs.get(i);
                switch (tab.path) {
                    case "nav_foot_home":
                        MainTabPresenter.defaultTabIndex = i;
                        new NavTabHome(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_discover":
                        MainTabPresenter.defaultNoTabIndex = i;
                        new NavTabDynamic(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_newsflash":
                        MainTabPresenter.discoverTabIndex = i;
                        new NavTabFlash(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_auvi":
                        MainTabPresenter.auViTabIndex = i;
                        new NavTabAuvi(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_me":
                        // 个人中心：我的
                        MainTabPresenter.meTabIndex = i;
                        new NavTabMe(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_custom":
                        // 自定义栏目：投资
                        MainTabPresenter.flashTabIndex = i;
                        new NavTabInvest(this, clickListener).setData(tab);
                        break;
                    case "nav_foot_common":
                        // 通用tab
                        MainTabPresenter.secondFlashTabIndex = i;
                        new NavTabCommon(this, clickListener).setData(tab);
                        break;
                }
            }
        }
    }

    public void setContentSelected(int lastTabIndex, int currentTabIndex, boolean isAnimation) {
        if (StringUtils.isEmpty(tabs)) {
            return;
        }

        NavTabView tabView = (NavTabView)getChildAt(currentTabIndex);
        if (tabView == null) {
            return;
        }
        tabView.setSelected(true);

        boolean sameTab = lastTabIndex == currentTabIndex;
        // 当前tab是否为上次tab
        if (!sameTab) {
            NavTabView lastTabView = (NavTabView)getChildAt(lastTabIndex);
            if (lastTabView == null) {
                return;
            }
            lastTabView.setSelected(false);

            if ("nav_foot_home".equals(tabs.get(currentTabIndex).path)) {//如果是首页则发送事件
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.App.TAB_CHANGE_CUSTOM, true));
            } else if ("nav_foot_home".equals(tabs.get(lastTabIndex).path)) {
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.App.TAB_CHANGE_CUSTOM, false));
            }
        }

        // next tab animation
        switch (tabs.get(currentTabIndex).path) {
            case "nav_foot_home":
                if (isAnimation) {
                    // 首页使用刷新动画
                    if (sameTab) {
                        tabView.tabRefreshAnim();
                        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_HOME_LIST));
                    } else {
                        tabView.tabSelectedAnim();
                    }
                }
                break;
            case "nav_foot_discover":
            case "nav_foot_newsflash":
            case "nav_foot_custom":
            case "nav_foot_auvi":
                if (isAnimation) {
                    tabView.tabSelectedAnim();
                    if (sameTab) {
                        if (tabs.get(currentTabIndex).path.equals("nav_foot_discover")) {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_FOUND_LIST));
                        } else if (tabs.get(currentTabIndex).path.equals("nav_foot_newsflash")) {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_NEW_FLASH_LIST));
                        } else if (tabs.get(currentTabIndex).path.equals("nav_foot_auvi")) {
                            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.REFRESH_AUVI_LIST));
                        }
                    }
                }
                break;
            case "nav_foot_me":
                SharedPrefs.get().put("TODAY_CLICK_ME_TAB", TimeFormatUtils.toYyyymmdd(System.currentTimeMillis())).commit();
                if (isAnimation) {
                    tabView.tabSelectedAnim();
                }
                break;
        }
    }

    public void updateRedPoint(String path) {
        if ("nav_foot_me".equals(path)) {
            NavTabView tabView = (NavTabView)getChildAt(MainTabPresenter.meTabIndex);
            if (tabView instanceof NavTabMe) {
                tabView.updateRedPoint();
            }
        }
    }

    public void updateTabMeText(String path) {
        if ("nav_foot_me".equals(path)) {
            NavTabView tabView = (NavTabView)getChildAt(MainTabPresenter.meTabIndex);
            if (tabView instanceof NavTabMe) {
                String text = ResourceUtils.getString(UserManager.getInstance().isLogin() ? R.string.main_tab_mine
                        : R.string.main_tab_mine_no_login);
                ((NavTabMe)tabView).updateTabText(text);
            }
        }
    }

    public void applyDayNightMode(boolean appDarkMode) {
        setBackgroundResource(appDarkMode ? R.color.C_3C3C3C : R.color.C_FFFFFFFF);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof NavTabView) {
                ((NavTabView)child).applyDayNightMode(appDarkMode);
            }
        }
    }
}
