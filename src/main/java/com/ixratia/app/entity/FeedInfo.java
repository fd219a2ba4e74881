/*
 * Feed navigation tab definition stored in a local table through LiteOrm and keyed by subnavId.
 * Three static builders create the fixed follow, recommend and hot-list tabs. query reads all
 * stored tabs, and save replaces the whole table with a new list. equals and hashCode compare
 * subnavId alone, while isNotEquals compares the navigation fields so callers can tell whether a
 * saved tab has changed; getFragmentTag turns a tab into a tag for its fragment.
 */
package com.ixratia.app.entity;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.db.OrmEntity;
import com.ixratia.app.widget.Logger;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Table("FeedInfo")
public class FeedInfo extends OrmEntity implements Serializable {
    private static final String FOLLOW_ID = "5";
    public static final String RECOMMEND_ID = "2";
    private static final String HOTLIST_ID = "6";
    private static final String FOLLOW_NICK = "dynamic";
    public static final String RECOMMEND_NICK = "recommend";
    private static final String HOTLIST_NICK = "9";
    /**
     * The primary key is assigned by the app rather than generated, so every tab must have its
     * subnavId set before it is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("subnavId")
    public String subnavId;
    @Column("subnavName")
    public String subnavName;
    @Column("subnavNick")
    public String subnavNick = "";
    @Column("subnavType")
    public int subnavType = 1;
    @Column("hasRecom")
    public int hasRecom = 1;
    @Column("route")
    public String route;
    @Column("path")
    public String path;
    @Column("url")
    public String url;
    @Column("selected")
    public boolean selected;
    @Column("navId")
    public int navId;
    @Column("cityName")
    public String cityName;
    @Column("homeCallback")
    public String homeCallback;
    @Column("locationFail")
    public int locationFail;

    /**
     * Each of the three builders marks its tab selected and leaves path, url, cityName, navId and
     * locationFail at their defaults.
     */
    public static FeedInfo buildFollow() {
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.subnavId = FOLLOW_ID;
        feedInfo.subnavName = "关注";
        feedInfo.subnavNick = FOLLOW_NICK;
        feedInfo.subnavType = 1;
        feedInfo.hasRecom = 1;
        feedInfo.route = "nav_dynamic?hasRecom=1&subnavId=66&subnavNick=dynamic&subnavType=1";
        feedInfo.homeCallback = null;
        feedInfo.selected = true;
        return feedInfo;
    }

    public static FeedInfo buildRecommend() {
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.subnavId = RECOMMEND_ID;
        feedInfo.subnavName = "推荐";
        feedInfo.subnavNick = RECOMMEND_NICK;
        feedInfo.subnavType = 1;
        feedInfo.hasRecom = 1;
        feedInfo.route = "nav_recommend?hasRecom=1&subnavId=2&subnavNick=recommend&subnavType=1";
        feedInfo.homeCallback = null;
        feedInfo.selected = true;
        return feedInfo;
    }

    public static FeedInfo buildHotList() {
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.subnavId = HOTLIST_ID;
        feedInfo.subnavName = "热榜";
        feedInfo.subnavNick = HOTLIST_NICK;
        feedInfo.subnavType = 1;
        feedInfo.hasRecom = 1;
        feedInfo.route = "nav_hotlist?hasRecom=1&subnavId=6&subnavNick=9&subnavType=9";
        feedInfo.homeCallback = null;
        feedInfo.selected = true;
        return feedInfo;
    }

    /**
     * A subnavType of 2 marks a station tab; getFragmentTag gives every such tab the single tag
     * nav_station.
     */
    public boolean isStation() {
        return subnavType == 2;
    }

    /**
     * Only a hasRecom of exactly 1 reports a banner; 0 or any other value reports none.
     */
    public boolean hasBanner() {
        return 1 == hasRecom;
    }

    /**
     * Returns the tab name, which is null if it was never set.
     */
    @Override public String toString() {
        return subnavName;
    }

    /**
     * Identity is subnavId only, matching the table's primary key; two null ids count as equal
     * through Objects.equals.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedInfo that = (FeedInfo) o;
        return Objects.equals(subnavId, that.subnavId);
    }

    /**
     * Consistent with equals: a null id hashes to 0.
     */
    @Override public int hashCode() {
        return subnavId != null ? subnavId.hashCode() : 0;
    }


    /**
     * Returns every stored tab. An SQLiteException is logged and turned into an empty list, so a
     * caller cannot tell a read failure from an empty table.
     */
    public static List<FeedInfo> query() {
        try {
            return LiteOrmManager.INSTANCE.queryAll(FeedInfo.class);
        } catch (SQLiteException e) {
            Logger.e(e.getMessage());
            return new ArrayList<>();
        }
    }

    private static void delete() {
        LiteOrmManager.INSTANCE.delete(FeedInfo.class);
    }

    /**
     * Replaces the stored tabs: all rows are deleted first and the list is saved after, so tabs
     * absent from the list are gone afterwards.
     */
    public static void save(List<FeedInfo> list) {
        FeedInfo.delete();
        LiteOrmManager.INSTANCE.save(list);
    }

    /**
     * Whether any stored navigation field differs from the given object
     */
    public boolean isNotEquals(Object o) {
        if (this == o) return false;
        if (null == o || getClass() != o.getClass()) return true;
        FeedInfo that = (FeedInfo) o;
        return isNotEquals(subnavId, that.subnavId)
                || isNotEquals(homeCallback, that.homeCallback)
                || isNotEquals(subnavName, that.subnavName)
                || isNotEquals(subnavNick, that.subnavNick)
                || subnavType != that.subnavType
                || hasRecom != that.hasRecom
                || isNotEquals(route, that.route)
                || isNotEquals(path, that.path)
                || isNotEquals(url, that.url);
    }

    /**
     * Null-aware string inequality in which two nulls count as equal. For example, source null
     * with target "a" is true through !target.equals(source), and source "a" with target null is
     * true through the second clause.
     */
    private boolean isNotEquals(String source, String target) {
        return (null != target && !target.equals(source)) || (null == target && null != source);
    }

    /**
     * Navigation tags to customize fragment
     *
     * @return tag
     */
    public String getFragmentTag() {
        // Every station tab shares one tag whatever its id.
        if (isStation()) return "nav_station";
        // Falls back to the nick when subnavId is null or empty; the recommend tab, for example,
        // gives "2".
        return TextUtils.isEmpty(subnavId) ? subnavNick : subnavId;
    }
}
