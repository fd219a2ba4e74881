/*
 * Pager adapter that turns each FeedInfo in the feed list into one page fragment, choosing the
 * fragment class from the entry's path string. Each page receives its entry as the serializable
 * "_INFO" argument, takes its title from subnavName and its tag from getFragmentTag. Replacing the
 * list through setFeedList refreshes the pager, and because every item reports POSITION_NONE,
 * existing pages are rebuilt rather than reused.
 */
package com.ixratia.app.module.tabHome;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCommonFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCompanyFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCustomFragment;
import com.ixratia.app.module.tabHome.fragment.HomeCustomSpecialFragment;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.module.tabHome.fragment.HomeStationFragment;
import com.ixratia.app.module.tabHome.fragment.HotFragment;
import com.ixratia.app.module.tabHome.tabNews.NewsDynamicFragment;
import com.ixratia.app.module.tabHome.tabNews.NewsVideoFragment;
import com.ixratia.app.module.tabLive.fragment.AudioFragment;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentAdapter extends MenuControlFragmentPagerAdapter {
    // feed流列表
    public List<FeedInfo> feedList;
    private Context context;

    NewsFragmentAdapter(FragmentManager fm, Context context, List<FeedInfo> feedList) {
        super(fm);
        setFeedList(feedList);
        this.context = context;
    }

    void setFeedList(List<FeedInfo> feedList) {
        // A null list becomes an empty one, so getCount and the position lookups need no null
        // check on feedList itself.
        this.feedList = feedList == null ? new ArrayList<>() : feedList;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        FeedInfo info = feedList.get(position);
        Bundle bundle = new Bundle();
        // The bundle is filled before the switch so every instantiated fragment, including the
        // fallback, gets the same entry; only the newsflash page is created without it.
        bundle.putSerializable("_INFO",info);
        // A null entry, or one with no path, falls back to HomeCommonFragment, as does any unknown
        // path in the default branch.
        if (info == null || !StringUtils.notEmpty(info.path)){
            return Fragment.instantiate(context, HomeCommonFragment.class.getName(), bundle);
        }
        switch (info.path) {
            case "nav_audio":
                return Fragment.instantiate(context, AudioFragment.class.getName(), bundle);
            case "nav_recommend":
                return Fragment.instantiate(context, HomeRecommendFragment.class.getName(), bundle);
            case "nav_dynamic":
                return Fragment.instantiate(context, HomeFollowFragment.class.getName(), bundle);
            case "nav_video":
                return Fragment.instantiate(context, NewsVideoFragment.class.getName(), bundle);
            case "nav_company":
                return Fragment.instantiate(context, HomeCompanyFragment.class.getName(), bundle);
            case "nav_hotlist":
                return Fragment.instantiate(context, HotFragment.class.getName(), bundle);
            case "nav_discover":
                return Fragment.instantiate(context, NewsDynamicFragment.class.getName(), bundle);
            case "nav_custom":
                // Custom pages whose url UrlRouter marks as special get the special fragment plus
                // an extra_has_progress flag; other custom urls use HomeCustomFragment.
                if (UrlRouter.isSpecialWeb(info.url)) {
                    bundle.putBoolean("extra_has_progress", UrlRouter.isSpecialWebHasProgress(info.url));
                    return Fragment.instantiate(context, HomeCustomSpecialFragment.class.getName(), bundle);
                } else {
                    return Fragment.instantiate(context, HomeCustomFragment.class.getName(), bundle);
                }
            case "nav_station":
                return Fragment.instantiate(context, HomeStationFragment.class.getName(), bundle);
            case "nav_newsflash":
                return FlashFragment.newInstance();
            default:
                return Fragment.instantiate(context, HomeCommonFragment.class.getName(), bundle);
        }
    }

    @Override
    public int getCount() {
        return feedList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as gone on each data change, so
        // pages are recreated after setFeedList.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FeedInfo info = feedList.get(position);
        // A null entry gets an empty title, whereas getItemTag returns null for it.
        return info == null ? "" : info.subnavName;
    }

    @Override
    public String getItemTag(int position) {
        FeedInfo info = feedList.get(position);
        return info == null ? null : info.getFragmentTag();
    }

    public String getFeedRoute(int position) {
        // A null entry gives an empty route; position must still be in range, because get throws
        // otherwise.
        if (feedList != null && feedList.get(position) != null) {
            return feedList.get(position).route;
        }
        return "";
    }
}
