/*
 * Builds the four hot list pages. Each page's fragment is created with its position as the board
 * index, and the tab titles come from sparseArray.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 全部热榜的四个榜单页：0 人气、1 视频、2 评论、3 收藏（与 HmAllHotListFragment.setDate 的 index 一致）。
 * FragmentPagerAdapter 以 "android:switcher:&lt;pagerId&gt;:&lt;position&gt;" 标记各页，页面按此找回 Fragment。
 */
public class AllHotListFragmentAdapter extends FragmentPagerAdapter {

    public static final int TAB_POPULAR = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_COMMENT = 2;
    public static final int TAB_COLLECT = 3;

    /**
     * 标签标题，按页序
     */
    public final SparseArray<String> sparseArray = new SparseArray<>();

    public AllHotListFragmentAdapter(FragmentManager fm) {
        // This behavior keeps the older visibility signal: the current page gets
        // setUserVisibleHint(true) and the others get false, instead of non-current pages being
        // held at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        sparseArray.put(TAB_POPULAR, ResourceUtils.getString(R.string.hot_list_tab_popular));
        sparseArray.put(TAB_VIDEO, ResourceUtils.getString(R.string.hot_list_tab_video));
        sparseArray.put(TAB_COMMENT, ResourceUtils.getString(R.string.hot_list_tab_comment));
        sparseArray.put(TAB_COLLECT, ResourceUtils.getString(R.string.hot_list_tab_collect));
    }

    @Override
    public Fragment getItem(int position) {
        return HmAllHotListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count is the number of titles, 4 here, so each page needs a title stored under
        // its position.
        return sparseArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sparseArray.get(position);
    }
}
