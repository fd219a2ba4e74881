/*
 * Counts and user-state int flags for a news flash, plus one related article and a hot-article
 * list.
 */
package com.ixratia.app.entity;

import java.util.List;

public class NewsFlashDetailRecommendInfo {

    public int statPraise;

    public int statComment;

    public int statCollect;

    public int hasPraise;

    public int hasCollect;

    public int hasCommentShield;

    public RelateArticleInfo relateArticle;

    private List<HotArticleListInfo> hotArticleList;

    /**
     * Returns the private list itself, which is null when it was never set.
     */
    public List<HotArticleListInfo> getHotArticleListInfo() {
        return hotArticleList;
    }

    /**
     * Turns the int flag into a boolean; only 1 counts as collected.
     */
    public boolean getHasCollect() {
        return hasCollect == 1;
    }


}
