/*
 * Holds the top navigation tab list read from AppSettings at construction and answers lookups on
 * it: the index or presence of a nav id, the index of nav 10003, and the home top position config.
 * hasLivingNav is decided once in the constructor, so later changes to navTabs do not update it.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.PositionConfig;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.tabHome.search.SearchHotView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeNavPresenter extends BasePresenter<SearchHotView> {

    public List<NavTabInfo> navTabs;

    protected boolean hasLivingNav = false;

    public HomeNavPresenter() {
        navTabs = AppSettings.getTopNavList();
        if (StringUtils.notEmpty(navTabs)) {
            for (NavTabInfo info : navTabs) {
                // The flag is set when any tab with nav id 10003 passes ResourceUtils.hasBoolean
                // on hasLiving; the loop keeps going but never clears it.
                if (info.navId == 10003 && ResourceUtils.hasBoolean(info.hasLiving)) {
                    hasLivingNav = true;
                }
            }
        }
    }

    @Override
    public void start() {

    }

    /**
     * 返回navId所在的位置，没有时返回-1
     */
    public int getNavTabIndex(int navId) {
        // Returns the first matching index: with tabs [10001, 10003] and navId 10003 this gives 1,
        // while a null or empty list gives -1.
        if (StringUtils.notEmpty(navTabs)) {
            for (int i = 0; i < navTabs.size(); i++) {
                if (navId == navTabs.get(i).navId) {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * 获取首页頂部運營位
     */
    public PositionConfig getHomeTopOper() {
        List<PositionConfig> positionConfigList = PositionConfig.query();
        if (StringUtils.notEmpty(positionConfigList)) {
            for (PositionConfig info : positionConfigList) {
                // Only the first config with position id 20001 is returned; the result is null
                // when the query yields none.
                if (info.positionId == 20001L) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 判断当前导航条是否包含topNavId
     */
    public boolean hasTopNav(int topNavId) {
        boolean containsTopNav = false;
        if (StringUtils.notEmpty(navTabs)) {
            for (NavTabInfo info : navTabs) {
                if (topNavId == info.navId) {
                    containsTopNav = true;
                    break;
                }
            }
        }
        return containsTopNav;

    }


    public int getAuViIndex() {
        if (StringUtils.notEmpty(navTabs)) {
            for (int i = 0; i < navTabs.size(); i++) {
                if (10003 == navTabs.get(i).navId) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Precondition: navTabs and navId must be non-null, since the list is iterated directly and
     * navId is unboxed for each comparison.
     */
    public boolean checkHasNav(Integer navId){
        for(NavTabInfo navTabInfo : navTabs){
            if ( navId == navTabInfo.navId) {
                return true;
            }
        }
        return false;
    }
}
