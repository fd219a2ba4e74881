/*
 * Builds the tabs of an author's home page from HeaderData: dynamics, articles, videos and live,
 * each added only when the config says the author has it. The constructor fills tabTitles, keyed
 * by fixed tab keys, and tabPositionMap, which maps tab name to page index, in the same ascending
 * key order. getItem, getCount and getPageTitle then read tabTitles by index. They rely on
 * SparseArray keeping keys sorted, so index i is the i-th included tab.
 */
package com.ixratia.app.module.userBusiness.user;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixratia.app.R;
import com.ixratia.app.module.common.view.sh.HeaderData;
import com.ixratia.app.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 作者主页
 */
public class AuthorHomeFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The key values set the tab order, because SparseArray sorts by key and lower keys come
     * first.
     */
    private static final int TAB_DYNAMICS_KEY = 1;
    private static final int TAB_ARTICLE_KEY  = 2;
    public static final int TAB_VIDEO_KEY    = 3;
    private static final int TAB_LIVE_KEY     = 4;

    public static final String DYNAMICS_TAB = "dynamics";
    public static final String ARTICLE_TAB  = "article";
    public static final String LIVE_TAB     = "live";
    public static final String VIDEO_TAB = "video";

    /**
     * Maps the string tab names below to a page index; a tab that is not included has no entry.
     */
    private Map<String, Integer> tabPositionMap = new HashMap<>();

    /**
     * Key is a tab key and value is the title shown on the tab; its size is the page count.
     */
    public SparseArray<String> tabTitles = new SparseArray<>();

    private final String     userId;
    private final int        authorType;
    private final HeaderData homeConfig;

    public AuthorHomeFragmentAdapter(FragmentManager fm, String userId, int authorType, HeaderData homeConfig, boolean isOpenOptimizeSwitch) {
        super(fm);
        this.userId = userId;
        this.authorType = authorType;
        this.homeConfig = homeConfig;
        tabPositionMap.clear();
        // Counts only included tabs, so positions stay consecutive: with no dynamics tab but with
        // articles and videos, articles map to 0 and videos to 1.
        int initPosition = 0;
        if (homeConfig.isHasDynamic()) {
            tabTitles.put(TAB_DYNAMICS_KEY, ResourceUtils.getString(R.string.user_home_dynamics));
            tabPositionMap.put(DYNAMICS_TAB, initPosition);
            initPosition++;
        }
        if (homeConfig.isHasArticle()) {
            // isOpenOptimizeSwitch chooses between two title formats, both holding the formatted
            // content count.
            String fullTab = ResourceUtils.getString(R.string.user_home_articles, ResourceUtils.formatCount(homeConfig.getContentCount()));
            String singleTab = ResourceUtils
                    .getString(R.string.user_home_articles_singletab, ResourceUtils.formatCount(homeConfig.getContentCount()));
            tabTitles.put(TAB_ARTICLE_KEY, isOpenOptimizeSwitch ? fullTab : singleTab);
            // 文章Tab
            tabPositionMap.put(ARTICLE_TAB, initPosition);
            initPosition++;
        }
        if (homeConfig.isHasVideo()) {
            String fullTab = ResourceUtils.getString(R.string.user_home_video, ResourceUtils.formatCount(homeConfig.getVideoCount()));
            String singleTab = ResourceUtils.getString(R.string.user_home_video_singletab,
                    ResourceUtils.formatCount(homeConfig.getVideoCount()));
            tabTitles.put(TAB_VIDEO_KEY, isOpenOptimizeSwitch ? fullTab : singleTab);
            // 视频Tab
            tabPositionMap.put(VIDEO_TAB, initPosition);
            initPosition++;
        }
        if (homeConfig.isHasLive()) {
            String fullTab = ResourceUtils.getString(R.string.user_home_live, ResourceUtils.formatCount(homeConfig.getLiveCount()));
            String singleTab = ResourceUtils.getString(R.string.user_home_live_singletab, ResourceUtils.formatCount(homeConfig.getLiveCount()));
            tabTitles.put(TAB_LIVE_KEY, isOpenOptimizeSwitch ? fullTab : singleTab);
            // Live is the last tab, so initPosition is not advanced after it.
            tabPositionMap.put(LIVE_TAB, initPosition);
        }
    }

    public Map<String, Integer> getTabPositionMap() {
        return tabPositionMap;
    }

    @Override
    public Fragment getItem(int position) {
        // keyAt returns the key at a sorted index; for example, with only articles and live,
        // position 1 gives TAB_LIVE_KEY.
        int tabKey = tabTitles.keyAt(position);
        switch (tabKey) {
            case TAB_DYNAMICS_KEY:
                return UserHomeDynamicsFragment
                        .newInstance(userId, authorType, false, homeConfig.getAvatar(), homeConfig.getName());
            case TAB_ARTICLE_KEY:
                return UserHomeArticleFragment.newInstance(userId, authorType);
            case TAB_VIDEO_KEY:
                return UserHomeVideoFragment.newInstance(userId,authorType);
            case TAB_LIVE_KEY:
                return UserHomeLiveFragment.newInstance(userId, authorType);
            default:
                // Not reached for indexes below getCount, since every key the constructor stores
                // is one of the four cases.
                return null;
        }

    }

    @Override
    public int getCount() {
        return tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index-to-key order as getItem, so each title matches its fragment.
        return tabTitles.valueAt(position);
    }
}
