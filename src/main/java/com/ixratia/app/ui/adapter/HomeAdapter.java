/*
 * Pages a list of fragments, one per page, and takes titles from one of two string arrays chosen
 * by titleType.
 */
package com.ixratia.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 首页类容器的分页：一页一个 Fragment，标题按 titleType 取（0 首页：最新/推荐/项目，3 订阅栏：全部/已订阅）。
 */
public class HomeAdapter extends FragmentPagerAdapter {

    /** 标题组：0 首页，3 订阅栏 */
    public int titleType;

    private final List<Fragment> fragments;

    private static final int[] HOME_TITLES = {R.string.home_adapter_title_latest, R.string.home_adapter_title_recommend,
            R.string.home_adapter_title_project};
    private static final int[] SUBSCRIBE_TITLES = {R.string.home_adapter_title_subscribe_all,
            R.string.home_adapter_title_subscribed};

    public HomeAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, and getItem and getCount read it live, so the pager must
        // be notified after the caller changes it.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any titleType other than 3 uses the home titles; a position past the end of the array
        // gets an empty title, so position 3 with the home titles gives "".
        int[] titles = titleType == 3 ? SUBSCRIBE_TITLES : HOME_TITLES;
        return position < titles.length ? ResourceUtils.getString(titles[position]) : "";
    }
}
