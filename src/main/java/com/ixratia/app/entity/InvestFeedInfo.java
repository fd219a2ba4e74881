/*
 * Holds one investment feed post; praise state is kept as int 1 or 0 behind isPraise and
 * setPraise, and publishTime is exposed only as formatted text.
 */
package com.ixratia.app.entity;

import com.ixratia.app.utils.DateTimeUtils;

import java.util.List;

public class InvestFeedInfo {

    /*路由*/
    public String route;

    public String userId;
    public String feedId;
    public String userFace;
    public String userName;
    public String userSummary;
    public String feedContent;
    private int hasPraise;
    public int statPraise;
    public int statComment;
    public String userAuthSummary;
    public String userRoute;
    public Card card;
    public int position;
    public List<Images> images;
    public int hasShowDel;

    public boolean isPraise() {
        return this.hasPraise == 1;
    }

    /**
     * Moves statPraise by one per call, so two true calls count twice; e.g. 5 with true gives 6,
     * with false gives 4.
     */
    public void setPraise(boolean hasPraise) {
        this.hasPraise = hasPraise ? 1 : 0;
        this.statPraise = hasPraise ? statPraise + 1 : statPraise - 1;
        // Clamps at zero: unpraising at 0 gives 0, not -1.
        if (statPraise <= 0) {
            statPraise = 0;
        }
    }

    private long publishTime;

    public String getPublishTime() {
        return DateTimeUtils.formatTime(publishTime);
    }

    public static class Card {
        public String image;
        public String route;
        public String title;
    }

    public static class Images {
        public String url;
        public int width;
        public int height;
    }
}
