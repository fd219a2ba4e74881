package com.ixratia.app.entity.nav;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Describe : 所有Path内容
 */

@Retention(RetentionPolicy.SOURCE)
public @interface NavPath {

    // Me:个人中心
    String NAV_FOOT_ME = "nav_foot_me";
    // Custom:投资
    String NAV_FOOT_INVEST = "nav_foot_custom";
    // Common:公共节点
    String NAV_FOOT_COMMON = "nav_foot_common";
    // Home:首页
    String NAV_FOOT_HOME = "nav_foot_home";
    // AUVI:视听
    String NAV_FOOT_AUVI = "nav_foot_auvi";
    // Discover:发现
    String NAV_FOOT_DYNAMIC = "nav_foot_discover";
    // Newsflash:快讯
    String NAV_FOOT_NEWSFLASH = "nav_foot_newsflash";

    // 视听推荐
    String NAV_AUVI_SELECTED = "nav_auvi_selected";
    // 视听直播
    String NAV_AUVI_LIVE = "nav_foot_live";
    // 视片
    String NAV_AUVI_VIDEO = "nav_auvi_video";
    // 听见
    String NAV_AUVI_AUDIO = "nav_auvi_audio";
}
