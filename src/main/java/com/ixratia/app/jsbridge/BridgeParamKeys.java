/*
 * Declares shared string constants whose values are property names such as "type", "shareInfo",
 * "posterTime" and "paySuccessRoute". The blank lines group them: login and device fields, follow
 * and theme fields, share content, poster content, icons, and a payment-success route. Any class
 * can read them by name or by implementing the interface.
 */
package com.ixratia.app.jsbridge;

/**
 * Interface fields are implicitly public static final. Changing a value changes it for every class
 * that refers to the constant, so the value must keep matching the property name that the other
 * side uses.
 */
public interface BridgeParamKeys {

    String typeKey = "type";
    String propertiesKey = "properties";

    String isLoginKey = "isLogin";
    String uidKey = "uid";
    String krtokenKey = "krtoken";
    String deviceIdKey = "deviceId";
    String buttonsKey = "buttons";
    String visibilityKey = "visibility";
    String posterKey = "poster";
    String miniProgramKey = "miniProgram";

    String followIdKey = "followId";
    String followStatusKey = "followStatus";
    String feishuThemeColorKey = "feishuThemeColor";
    String topColorKey = "topColor";
    String statusBarHeightKey = "statusBarHeight";
    String isShowBackBtnKey = "isShowBackBtn";

    String dataKey = "data";
    String channelsKey = "channels";

    String shareInfoKey = "shareInfo";
    String titleKey = "title";
    String subTitleKey = "subTitle";
    String imageUrlKey = "imageUrl";
    String landPageKey = "landPage";
    String urlsKey = "urls";
    /**
     * These two values start with capital letters, unlike the lowerCamel values around them.
     * String lookups are case-sensitive, so the exact spelling must be kept.
     */
    String wxMessageTypeKey = "WXMessageType";
    String wxTimeLineTypeKey = "WXTimeLineType";
    String miniprogramNameKey = "miniprogramName";
    String miniprogramPathKey = "miniprogramPath";
    String miniprogramImageKey = "miniprogramImage";
    String miniprogramShareTicketKey = "miniprogramShareTicket";
    String miniprogramTitleKey = "miniprogramTitle";
    String miniprogramTypeKey = "miniprogramType";

    String posterTitleKey = "posterTitle";
    String posterImageKey = "posterImage";
    String posterMiniProgramImageKey = "posterMiniProgramImage";
    String posterTimeKey = "posterTime";

    String imageTypeKey = "imageType";
    String shareIconKey = "shareIcon";
    String moreIconKey = "moreIcon";

    String iconKey = "icon";
    String textKey = "text";

    // 支付成功路由
    String paySuccessRouteKey = "paySuccessRoute";

}
