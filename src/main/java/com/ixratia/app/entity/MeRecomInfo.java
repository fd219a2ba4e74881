/*
 * Holds a banner and three user counts kept as text, each read through a getter with a fallback.
 */
package com.ixratia.app.entity;

import com.ixratia.app.utils.StringUtils;

public class MeRecomInfo {
    public BannerInfo banner;
    private String followCount;//关注数
    private String collectCount;//收藏数
    private String browseCount;//浏览记录条数

    /**
     * Returns 0 as text whenever StringUtils.isEmpty reports the count empty.
     */
    public String getFollowCount() {
        return StringUtils.isEmpty(followCount) ? "0" : followCount;
    }

    public String getCollectCount() {
        return StringUtils.isEmpty(collectCount) ? "0" : collectCount;
    }

    public String getBrowseCount() {
        return StringUtils.isEmpty(browseCount) ? "0" : browseCount;
    }
}
