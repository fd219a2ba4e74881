/*
 * Collects shared request constants: user-facing Chinese error messages, numeric response codes,
 * platform and paging values, and route segments joined onto ApiUrls base addresses. As interface
 * fields all are implicitly public static final.
 */
package com.ixratia.app.app;

import com.ixratia.app.config.ApiUrls;

public interface ApiConstants {
    String API = "api/";
    //错误码
    String ERROR_UNKNOW = "未知错误";
    String ERROR_NET_300 = "服务器开小差，点击重新加载";
    String ERROR_NET_400 = "请求错误";
    String ERROR_NET_403 = "资源不可用";
    String ERROR_NET_404 = "服务器找不到给定的资源";
    String ERROR_NET_500 = "服务器好像失联了";
    String ERROR_NET_OFF_LINE = "网络异常，点击屏幕重新加载";
    String ERROR_NET_RETRY = "网络请求失败，点击屏幕重新加载";
    String RESPONSE_EMPTY = "暂无数据";
    String RESPONSE_JSON_ERROR = "json解析异常";
    String RESPONSE_EMPTY_CONTENT = "暂时还没有符合的内容";


    // 数据返回码
    interface ResponseCode {
        /**
         * Only the success code 0 and error code 1 are plain; the rest are specific server codes
         * kept as given.
         */
        int RESPONSE_CODE_SUCCESSFUL = 0;
        int RESPONSE_CODE_ERROR = 1;
        int RESPONSE_CODE_RELOGIN = 401;
        int RESPONSE_CODE_RELOGIN_99 = 99;
        int RESPONSE_CODE_ACCOUNT_ILLEGAL = 98;
        int RESPONSE_GT_TEST = 24032;
    }

    int PLATFORM_ID = 1;
    int SITE_ID = 1;
    int PAGE_SIZE = 20;
    int PAGE_SIZE_10 = 10;

    // 后台子路由
    String NODE_ROUTER = "lapi/";
    String V1 = "v1/";

    String ROUTER_MRS = "mrs/";
    String ROUTER_MIS = "mis/";
    String ROUTER_SNS = "sns/";
    String ROUTER_ADX = "adx/";
    /**
     * Joined by plain string concatenation, so any separating slash must already end javaBaseUrl.
     */
    String BASE_URL_JAVA = ApiUrls.javaBaseUrl + API;
    String BASE_URL = ApiUrls.phpBaseUrl;
    String ROUTER_MUS = "mus/";
    String ROUTER_ASSIST = "assist/";
    String BASE_URL_SUBSCRIBE = ApiUrls.SHOP_URL + "api/";
    /**
     * 投资人 VIP 申请页；项目详情无权限时的说明页
     */
    String URL_INVESTOR_VIP = ApiUrls.phpBaseUrl + "investor-vip";
    /**
     * Appends a sub-path to the investor VIP page, so it relies on phpBaseUrl ending in a slash.
     */
    String NO_PERMISSION_URL = ApiUrls.phpBaseUrl + "investor-vip/no-permission";
}
