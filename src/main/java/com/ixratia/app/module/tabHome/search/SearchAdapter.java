/*
 * Supplies the pages of a tabbed search-result pager. A static list of eight title/type pairs
 * fixes the page order, and getCount, getPageTitle and getType all read it by position. getItem
 * builds page 0 as a combined-results fragment and every other page as a per-type result fragment
 * for that page's type. indexPage and isInAdapter map a type string back onto that order.
 */
package com.ixratia.app.module.tabHome.search;

import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索结果适配器
 */
public class SearchAdapter extends FragmentStatePagerAdapter {

    /**
     * Shared static table of (title, type) pairs whose order is the page order, so indexPage must
     * stay in step with any change here. The first entry's empty type marks the combined page.
     */
    public static final List<Pair<String, String>> tabs = new ArrayList<>();

    static {
        tabs.add(new Pair<>("综合", ""));
        tabs.add(new Pair<>("文章", "article"));
        tabs.add(new Pair<>("快讯", "newsflash"));
        tabs.add(new Pair<>("直播", "live"));
        tabs.add(new Pair<>("视频", "video"));
        tabs.add(new Pair<>("音频","audio"));
        tabs.add(new Pair<>("作者","author"));
        tabs.add(new Pair<>("动态","moments"));
    }

    /**
     * Maps a type string to its page index, and unknown or null types fall back to 0, the combined
     * page. For example "video" gives 4, matching its slot in tabs.
     */
    public int indexPage(String type) {
        if ("article".equals(type)) {
            return 1;
        } else if ("newsflash".equals(type)) {
            return 2;
        } else if ("live".equals(type)) {
            return 3;
        } else if ("video".equals(type)) {
            return 4;
        } else if ("audio".equals(type)) {
            return 5;
        }else if ("author".equals(type)) {
            return 6;
        } else if ("moments".equals(type)) {
            return 7;
        }
        return 0;
    }

    /**
     * True for exactly the seven typed pages; the empty combined type and null give false.
     */
    public static final boolean isInAdapter(String type) {
        return "article".equals(type)
                || "newsflash".equals(type)
                || "audio".equals(type)
                || "video".equals(type)
                || "author".equals(type)
                || "live".equals(type)
                || "moments".equals(type);
    }

    public SearchAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).first;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SearchResultAllFragment.newInstance();
        } else {
            String type = getType(position);
            // Only the article page passes true to newInstance; every other type passes false.
            if (TextUtils.equals(type, "article")) {
                return SearchResultFragment.newInstance(type,true);
            } else {
                return SearchResultFragment.newInstance(type,false);
            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public String getType(int position) {
        return tabs.get(position).second;
    }
}
