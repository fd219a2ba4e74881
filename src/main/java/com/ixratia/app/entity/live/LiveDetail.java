/*
 * Basic detail of a live room: status flags kept as 0/1 ints, display texts and images, author
 * links, start time and a menu list. isOffline turns one of those flags into a boolean.
 */
package com.ixratia.app.entity.live;

import java.util.List;

/**
 * 直播间详情 基本信息
 */
public class LiveDetail {
    public int hasOffline;
    public int hasBan; // 聊天室禁言 0:不禁言 1：禁言
    public int hasWarmFlv; // 视频rtmp推流失败  0正常 1 推流失败，使用备用源
    public int hasReserver; // 是否可以预约 0:否   1:是
    public String widgetImage;
    public String widgetTitle;
    public String watchStat;
    public String authorName;
    public String authorFace;
    public String authorId;
    public String adImage;
    public String adRoute;
    public String reserveRoute;
    public String authorRoute;
    public int userType;
    public int widgetStatus;
    public String itemId;
    public long startTime;
    public List<LiveDetailMenu> menuList;

    public static class LiveDetailMenu {
        public String title;
        public String summary;
        public long id;
        public int type;
        public int hasSelect;
    }

    /**
     * True only when hasOffline is exactly 1; 0, any other value, or the int default of 0 when the
     * field is never set all read as not offline.
     */
    public boolean isOffline() {
        return hasOffline == 1;
    }
}
