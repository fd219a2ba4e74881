/*
 * Builds the user home page's tabs from a ShareCardInfo profile and supplies one new fragment per
 * tab to a FragmentPagerAdapter. The constructor tests six profile flags. For each tab that is
 * present, it stores the title in titleList under a type key and the page index in tabPositionMap
 * under the tab name. Paging then reads titleList by index: a SparseArray keeps its keys sorted,
 * so page n is the n-th smallest type key, and getItem, getCount and getPageTitle all follow that
 * order.
 */
package com.ixratia.app.module.userBusiness.user;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.R;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class UserHomeFragmentAdapter extends FragmentPagerAdapter {
    public static final int TAB_COUNT = 4;

    /**
     * Tab names used as keys of tabPositionMap and tabEventNameMap.
     */
    public static final String TAB_DYNAMICS = "dynamics";
    public static final String TAB_MOMENTS = "moments";
    public static final String TAB_ARTICLE = "article";
    public static final String TAB_LIVE = "live";
    public static final String TAB_VIDEO = "video";
    public static final String TAB_AUDIO = "audio";

    /**
     * Type keys that order the tabs inside titleList. The video tab uses the literal 4.
     */
    private static final int TYPE_DYNAMICS = 1;
    private static final int TYPE_MOMENTS = 2;
    private static final int TYPE_ARTICLE = 3;
    private static final int TYPE_LIVE = 5;
    private static final int TYPE_AUDIO = 6;

    private final String userId;
    private final int userType;
    /**
     * Set only when getItem creates the type-1 page. Until the pager asks for that page, or when
     * the profile has no such tab, it is null.
     */
    private UserHomeInteractFragment dynamicFragment;
    private final ShareCardInfo userProfile;

    private Map<String, Integer> tabPositionMap = new HashMap<>();
    /**
     * Holds entries only for the moments and audio tabs. Lookups for other tab names return null.
     */
    private Map<String, String> tabEventNameMap = new HashMap<>();

    /**
     * Page titles keyed by tab type. Its size is the page count, and its sorted order is the page
     * order.
     */
    public SparseArray<String> titleList = new SparseArray<>();

    public UserHomeFragmentAdapter(FragmentManager fm, String userId, int userType, ShareCardInfo userProfile) {
        super(fm);
        this.userId = userId;
        this.userType = userType;
        this.userProfile = userProfile;
        // The checks run in ascending key order (1, 2, 3, 4, 5, 6), so each counted position
        // equals that tab's index in the sorted titleList. For example, if only article and live
        // are present, they get positions 0 and 1.
        int position = 0;
        tabPositionMap.clear();
        if (userProfile.isHasDynamic()) {
            String title = ResourceUtils.getString(R.string.user_home_interaction);
            titleList.put(TYPE_DYNAMICS, title);
            tabPositionMap.put(TAB_DYNAMICS, position++);
        }
        if (userProfile.hasMoments()) {
            String title = ResourceUtils.getString(R.string.user_home_dynamics);
            titleList.put(TYPE_MOMENTS, title);
            tabPositionMap.put(TAB_MOMENTS, position++);
            tabEventNameMap.put(TAB_MOMENTS, "动态");
        }
        if (userProfile.isHasArticle()) {
            String title = ResourceUtils.getString(R.string.user_home_articles,
                    ResourceUtils.formatCount(userProfile.getContentCount()));
            titleList.put(TYPE_ARTICLE, title);
            tabPositionMap.put(TAB_ARTICLE, position++);
        }
        if (userProfile.isHasVideo()) {
            String title = ResourceUtils.getString(R.string.user_home_video,
                    ResourceUtils.formatCount(userProfile.getVideoCount()));
            // Key 4 falls between article (3) and live (5), which matches the order of these
            // checks.
            titleList.put(4, title);
            tabPositionMap.put(TAB_VIDEO, position++);
        }
        if (userProfile.isHasLive()) {
            String title = ResourceUtils.getString(R.string.m_type_live);
            titleList.put(TYPE_LIVE, title);
            tabPositionMap.put(TAB_LIVE, position++);
        }
        if (userProfile.isHasAudio()) {
            String title = ResourceUtils.getString(R.string.user_home_audio,
                    ResourceUtils.formatCount(userProfile.getAudioCount()));
            titleList.put(TYPE_AUDIO, title);
            tabPositionMap.put(TAB_AUDIO, position++);
            tabEventNameMap.put(TAB_AUDIO, "音频");
        }
    }

    public Map<String, Integer> getTabPositionMap() {
        return tabPositionMap;
    }

    public Map<String, String> getTabEventNameMap() {
        return tabEventNameMap;
    }

    public UserHomeInteractFragment getDynamicFragment() {
        return dynamicFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // keyAt turns the page index into the type key. For example, with tabs 1, 3 and 6,
        // position 2 gives key 6 and an audio fragment. Each call creates a fresh fragment
        // instance.
        switch (titleList.keyAt(position)) {
            case TYPE_DYNAMICS:
                dynamicFragment = UserHomeInteractFragment.newInstance(userId, userType, false,userProfile.getAvatar(),userProfile.getName());
                return dynamicFragment;

            case TYPE_MOMENTS:
                return UserHomeMomentsFragment.newInstance(userId, userType, false,userProfile.getAvatar(),userProfile.getName());

            case 4:
                return UserHomeVideoFragment.newInstance(userId, userType);

            case TYPE_ARTICLE:
                return UserHomeArticleFragment.newInstance(userId, userType);

            case TYPE_LIVE:
                return UserHomeLiveFragment.newInstance(userId, userType);

            case TYPE_AUDIO:
                return UserHomeAudioFragment.newInstance(userId, userType);

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Counts only the tabs the profile enabled, so the count ranges from 0 to 6.
        return titleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title by index, in the same sorted order as getItem, so each title matches its
        // page.
        return titleList.valueAt(position);
    }


    /**
     * Returns the same SparseArray instance as the public titleList field, not a copy.
     */
    public SparseArray<String> getTitleList() {
        return titleList;
    }
}
