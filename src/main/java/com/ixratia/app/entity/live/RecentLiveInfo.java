/*
 * The latest live under a column: its title, route and status code.
 */
package com.ixratia.app.entity.live;

/**
 * 直播专栏实体类 专栏下面的最新直播
 */
public class RecentLiveInfo {
    public String recentWidgetTitle;
    public String route;
    public int recentWidgetStatus;
}
