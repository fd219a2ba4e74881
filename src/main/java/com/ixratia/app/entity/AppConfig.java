/*
 * Holds app-wide configuration sections. Most are public fields; the user, router, route-regex and
 * position sections are private and read through accessors. hasCopartner and investorRelationRoute
 * handle an absent section by returning false or an empty string. The two list getters return the
 * stored list as is, which may be null. SecondFloorConfig compares by content rather than by
 * identity.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.base.ContentConfig;
import com.ixratia.app.entity.base.OpenSpeechConfig;

import java.util.List;
import java.util.Objects;

public class AppConfig {

    public static class UserConfig {
        int hasCopartner; // 是否显示投资人登录入口， 1显示
        public String userId;
    }

    public static class RouterConfig {
        String investorRelationRoute; // 投资人入口地址
    }

    private UserConfig userConfig;
    private RouterConfig routerConfig;
    public SwitchConfig switchConfig;
    public ContentConfig contentConfig;
    public OpenSpeechConfig openSpeechConfig;
    public ResourcesConfig resourcesConfig;
    public SecondFloorConfig secondFloorConfig; //二楼图片配置
    public int colorFlag; //部分权限控制，1:开启权限控制 2：不再显示黑色主题
    private List<ContentRegex> routeRegexConfig;
    private List<PositionConfig> positionConfigList;

    /**
     * True only when the user section exists and its flag is exactly 1. A value of 0 or 2, or a
     * missing section, gives false.
     */
    public boolean hasCopartner() {
        return userConfig != null && userConfig.hasCopartner == 1;
    }

    /**
     * 获取投资人入口地址
     */
    public String investorRelationRoute() {
        // An absent router section yields "", but a present section with no route yields null.
        return routerConfig != null ? routerConfig.investorRelationRoute : "";
    }

    /** 屏蔽url */
    public List<ContentRegex> getRouteRegexConfig() {
        return routeRegexConfig;
    }

    public List<PositionConfig> getPositionConfig() {
        return positionConfigList;
    }

    public static class ResourcesConfig {
        public String typeface; // 字体包名
    }

    public static class SecondFloorConfig {
        public boolean status;
        public String biz_second_floor_imgUrl;
        // status : false  biz_second_floor_imgUrl : 二楼图片url

        @Override
        public boolean equals(Object o) {
            // Two configs are equal when both status and image URL match, with Objects.equals
            // treating two null URLs as equal. hashCode uses the same two fields, so equal configs
            // hash alike.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SecondFloorConfig that = (SecondFloorConfig) o;
            return status == that.status &&
                    Objects.equals(biz_second_floor_imgUrl, that.biz_second_floor_imgUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(biz_second_floor_imgUrl, status);
        }
    }
}
