/*
 * Holds the pager's pages in a list of fragment and NavTabInfo pairs, in the order addFlag adds
 * them. Position n gives pair n's fragment and navName.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.entity.nav.NavTabInfo;

import java.util.ArrayList;
import java.util.List;

public class AuViPageAdapter extends FragmentPagerAdapter {
    private final List<Pair<Fragment, NavTabInfo>> pages = new ArrayList<>();

    public AuViPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFlag(Pair<Fragment, NavTabInfo> pair) {
        pages.add(pair);
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns the stored instance, so callers reach the same fragment the pager shows.
        return pages.get(pos).first;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).second.navName;
    }
}
