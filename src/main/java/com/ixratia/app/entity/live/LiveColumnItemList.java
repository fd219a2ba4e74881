/*
 * One item in a live column list, with its type, route, template material and the column's most
 * recent live.
 */
package com.ixratia.app.entity.live;

import com.ixratia.app.entity.TemplateMaterialInfo;

/**
 * 直播专栏实体类item
 */

public class LiveColumnItemList {
    public String itemId;
    public String route;
    public int index_position;
    public int itemType;
    public String moduleName;
    public int columnType; //    专栏列表类型， 0：普通   1:系列课 2：热销课
    public TemplateMaterialInfo templateMaterial;
    //more 更多課程 字段
    public RecentLiveInfo recentLive;
}
