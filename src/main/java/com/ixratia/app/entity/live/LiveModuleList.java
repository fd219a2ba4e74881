/*
 * One live channel with its name, route, slogan, logo, nick and detail.
 */
package com.ixratia.app.entity.live;

/**
 * 直播频道实体类信息
 */

public class LiveModuleList {
    public String moduleName;
    public String allRoute;
    public String moduleSlogn;
    public String moduleLogo;
    public String moduleNick;
    public LiveModuleDetailInfo moduleDetail;

    /**
     * Starts true, so a channel counts as having more until code sets it false.
     */
    public boolean hasMore = true;// 频道下是否有更多
}
