/*
 * Pages the second floor with a fresh HmSecondFloorFragment per position, built by
 * newInstance(position).
 */
package com.ixratia.app.module.tabHome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.module.tabHome.HmSecondFloorFragment;

public class HmSecondFloorPageAdapter extends FragmentPagerAdapter {

    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    public static final int PAGE_THIRD = 2;

    public HmSecondFloorPageAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return HmSecondFloorFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Only positions 0 and 1, PAGE_FIRST and PAGE_SECOND, are ever requested.
        return 2;
    }
}
