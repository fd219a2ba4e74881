/*
 * Pager adapter for the home tabs that keeps one fragment per navId. getItem builds an
 * AuViFragment for the tab whose navId is 10003 and a NewsFragment for every other tab. It passes
 * the tab as the "_INFO" argument and reuses a cached fragment when one exists for that id.
 * setTabs swaps the tab list and refreshes. Because getItemPosition always answers POSITION_NONE,
 * the pager re-queries every page, and the cache hands back the same fragments for ids that
 * remain.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentAdapter extends MenuControlFragmentPagerAdapter {

    public List<NavTabInfo> navTabs;
    public Map<Integer, Fragment> fragmentCache = new HashMap<>();
    private final Context context;

    public HomeFragmentAdapter(FragmentManager fm, Context context, List<NavTabInfo> tabs) {
        super(fm);
        setTabs(tabs);
        this.context = context;
    }

    /**
     * A null list becomes empty, so getCount returns 0 rather than failing.
     */
    void setTabs(List<NavTabInfo> tabs) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        navTabs = tabs;
        notifyDataSetChanged();
    }

    @Override public Fragment getItem(int position) {
        NavTabInfo tab = navTabs.get(position);
        Bundle args = new Bundle();
        args.putSerializable("_INFO", tab);
        // A cached fragment keeps the arguments it was created with, and the new Bundle goes
        // unused.
        Fragment f = fragmentCache.get(tab.navId);// 存在缓存不在新建
        if (tab.navId == 10003) {
            if (f == null) {
                f = Fragment.instantiate(context, AuViFragment.class.getName(), args);
            }
            fragmentCache.put(tab.navId, f);
            return f;
        } else {
            if (f == null) {
                f = Fragment.instantiate(context, NewsFragment.class.getName(), args);
            }
            fragmentCache.put(tab.navId, f);
            return f;
        }
    }

    @Override public int getCount() {
        return navTabs.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        return navTabs.get(position).navName;
    }

    public Fragment getFragmentById(Integer id) {
        return fragmentCache != null ? fragmentCache.get(id) : null;
    }

    @Override public String getItemTag(int position) {
        NavTabInfo tab = navTabs.get(position);
        // The tag is the navId as text, so a page keeps the same tag when tabs move position; a
        // null tab gives an empty tag.
        return tab == null ? "" : String.valueOf(tab.navId);
    }

    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
