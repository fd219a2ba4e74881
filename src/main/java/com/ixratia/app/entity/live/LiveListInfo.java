/*
 * One recommended live: title, route, image, widget id and status, watch stats and list position.
 */
package com.ixratia.app.entity.live;

/**
 * 用于作者名片中的推荐直播实体类
 */

public class LiveListInfo {
    public String widgetTitle;
    public String route;
    public String widgetImage;
    public String widgetId;
    public int widgetStatus;
    public String watchStat;
    public int index_position;
}
