/*
 * One upcoming live entry: image, title, time, route, id, content, reserve flag, list position and
 * two countdown ints.
 */
package com.ixratia.app.entity.live;

/**
 * 直播列表实体类
 */

public class LiveNoticeListInfo {
    public String widgetImage;
    public String widgetTitle;
    public long liveTime;
    public String route;
    public String widgetId;
    public String widgetContent;
    public int hasReserve;
    public int index_position;
    public int countDown;
    public int orginCountDown;
}
