/*
 * Turns a nav item list into ViewPager pages. Tab names in list order serve as titles and as the
 * page count, and each item's type chooses its page fragment.
 */
package com.ixratia.app.module.tabHome.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.entity.SubNavList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlashPagerAdapter extends FragmentPagerAdapter {
	private List<SubNavList.SubNavItem> navItems;
	/**
	 * Maps tab name to type. A repeated name keeps the later type here, while tabNames keeps both
	 * entries.
	 */
	private Map<String, Integer> tabIdMap = new HashMap<>();
	private List<String> tabNames = new ArrayList<>();

	public FlashPagerAdapter(FragmentManager fm, List<SubNavList.SubNavItem> list) {
		super(fm);
		navItems = list;
		tabIdMap.clear();
		tabNames.clear();
		for (int i = 0; i < list.size(); i++) {
			SubNavList.SubNavItem navItem = list.get(i);
			tabIdMap.put(navItem.name, navItem.type);
			tabNames.add(navItem.name);
		}
	}

	public List<String> getTabNameMap() {
		return tabNames;
	}

	public Map<String, Integer> getTabIdMap() {
		return tabIdMap;
	}

	public int getTabType(int position) {
		return navItems.get(position).type;
	}

	@Override
	public Fragment getItem(int position) {
		String name = tabNames.get(position);
		int id = navItems.get(position).type;
		// TYPE_SUBSCRIBE gets a subscribe container that is told whether the item is subscribed.
		// Any other nonnegative type gets a plain flash page, e.g. TYPE_HOT becomes
		// FlashPagerFragment.newInstance(1, name).
		if (id == FlashFragment.TYPE_SUBSCRIBE) {
			return FlashSubscribeContainerFragment.newInstance(id, name, navItems.get(position).isSubscribe());
		} else if (id >= 0) {
			return FlashPagerFragment.newInstance(id, name);
		}
		return null;
	}

	@Override
	public int getCount() {
		return tabNames.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabNames.get(position);
	}

}
