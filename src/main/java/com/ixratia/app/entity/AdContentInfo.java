/*
 * Describes one ad's display content and turns it into an app route through route(), which
 * branches on adProtocol. Protocol 1 wraps adUrl in a web-view route, and protocols 2 and 3 return
 * their stored routes unchanged. Protocol 4 builds a deep-link route that carries the web-view
 * route as its tail. Any other value returns adUrl as is. The template constants name the layout
 * variants that AdInfo compares against template.
 */
package com.ixratia.app.entity;

import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.StringUtils;

import java.io.Serializable;

public class AdContentInfo implements Serializable {
    public int adProtocol; // 广告的跳转方式（1、webview，2、小程序，3、模板的跳转链接，4、dp_ad跳转）
    public String name; // 广告名称
    public String title; // 广告的标题
    public String imgUrl; // 图片的网络地址(详情)
    public String imgUrlBig; // 图片的网络地址(高清)
    public String videoUrl; // 视频的网络地址
    public String adUrl;
    public String adRoute; // 模板的跳转路由
    public String adRouteWeChatMini; // 小程序的跳转路由（原始id、path）
    public String imgLogoUrl; // 图标url
    public String imgUrl2;
    public String imgUrl3;
    public String logoDesc; // 标签标题（例如自营广告直接显示“广告”两个字）
    public String template; // 广告展示模板。（大图：big_image，多图：multi_image，小图：small_image）
    public long previewTime;
    public String specialButtonTitle;
    public String btnDesc; // dp_ad机制，左下角图标文案
    public String adRouteDeepLink; // dp_ad机制，deeplink的跳转路由
    public String krLogoUrl; // dp_ad机制，woops链接
    public String h5ResourceUrl; // dp_ad机制，落地页的h5资源url
    public int hasKrLogo; // dp_ad机制，是否有woops链接，1表示有，0表示无

    /**
     * Returns whatever JsonUtils.parseJson yields. AdInfo.toObject treats a null result as no ad
     * and returns null as well.
     */
    public static AdContentInfo toObject(String json) {
        return JsonUtils.parseJson(json, AdContentInfo.class);
    }

    public static String toJson(String object) {
        return JsonUtils.toJson(object);
    }

    public String route() {
        String baseRoute = "webview?url=";
        String routeUrl;
        switch (adProtocol) {
            case 1:
                routeUrl = StringUtils.notEmpty(adUrl) && !adUrl.startsWith(baseRoute) ? baseRoute + adUrl : baseRoute;
                break;
            case 2:
                routeUrl = adRouteWeChatMini;
                break;
            case 3:
                routeUrl = adRoute;
                break;
            case 4:
                // Builds the same web-view route as case 1 first; the next line uses it as the
                // tail.
                routeUrl = StringUtils.notEmpty(adUrl) && !adUrl.startsWith(baseRoute) ? baseRoute + adUrl : baseRoute;
                routeUrl = "ad_deeplink?deeplinkUrl=" + getUrlSeparator(adRouteDeepLink) // deeplink长度
                        + adRouteDeepLink + routeUrl;
                break;
            default:
                routeUrl = adUrl;
                break;
        }
        return routeUrl;
    }

    /**
     * Formats the URL length as four digits: 7 gives "0007", 42 gives "0042", 512 gives "0512" and
     * 1234 gives "1234". An empty URL, or one of 10000 chars or more, gives "0000".
     */
    private String getUrlSeparator(String url) {
        String length;
        if (StringUtils.isEmpty(url)) {
            length = "0000";
        } else if (url.length() < 10) {
            length = "000" + url.length();
        } else if (url.length() < 100) {
            length = "00" + url.length();
        } else if (url.length() < 1000) {
            length = "0" + url.length();
        } else if (url.length() < 10000) {
            length = url.length() + "";
        } else {
            length = "0000";
        }
        return length;
    }

    /**
     * AdInfo compares template against these to choose a list item type. AD_SMALL_IMAGE is not
     * tested there, because any unmatched template already falls to the small-image type.
     */
    public static final String ACROSS_COLUMN = "across_column"; // 跨栏
    public static final String AD_BIG_IMAGE = "big_image"; // 大图
    public static final String AD_SMALL_IMAGE = "small_image"; // 小图
    public static final String AD_VIDEO = "video"; // 视频
    public static final String AD_MULTI_IMAGE_2 = "multi_image_2"; // 两张小图
    public static final String AD_MULTI_IMAGE = "multi_image"; // 多图
}
