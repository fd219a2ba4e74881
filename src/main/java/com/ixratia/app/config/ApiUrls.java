/*
 * Central table of the app's server, web page and asset URLs. A few mutable bases (javaBaseUrl,
 * phpBaseUrl, webBaseUrl, assetBaseUrl, SHOP_URL) are chosen once at class initialization: from
 * the ixratia.baseUrl system property when it is set, otherwise from the production hosts. Most
 * page URLs are then built by appending a path to one of those bases. The helper methods compare a
 * URL with the bases, pick a host for topic pages by debug scene, and hand new base URLs to
 * AppSettings.
 */
package com.ixratia.app.config;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.utils.StringUtils;

public class ApiUrls {

    /**
     * 系统属性 ixratia.baseUrl 指向本机的替身服务器（如 http://127.0.0.1:8765/）时，下面的基础地址都改指向它
     */
    private static final String STUB_BASE_URL = System.getProperty("ixratia.baseUrl");

    /**
     * STUB_BASE_URL is read once when the class loads, so setting the property later changes no
     * field here.
     */
    public static String SHOP_URL = STUB_BASE_URL != null ? STUB_BASE_URL + "shop/" : "https://shop.portal.example/";

    public static String LIVE_PATH = "live/";
    public static final String LIVE_INTRODUCE_TEST_URL = "https://hd-test.portal.example/in-app/live-introduce";
    public static final String LIVE_INTRODUCE_URL = "https://hd.portal.example/in-app/live-introduce";
    public static final String ASSET_PROD_URL = "https://asset.portal.example/front-webapp-prod/";
    public static final String ASSET_PRE_URL = "https://asset-test.portal.example/front-webapp-pre/";
    public static final String ASSET_TEST_URL = "https://asset-test.portal.example/front-webapp-test/";
    public static final String ASSET_DEV_URL = "https://asset-test.portal.example/front-webapp-dev/";
    public static final String ASSET_WEBAPP_SUFFIX = ".portal.example/front-webapp";
    public static final String TOPICS_PATH = "topics/";
    public static final String GATEWAY_URL = "https://gateway.portal.example/";
    public static final String SEEK_REPORT_URL = "https://m.portal.example/seek-report-new?header=hide&specialWeb=1&defultLoading=1&refreshEnable=false&showWebTabReport=1";

    private static final String COUPON_DETAIL_PATH = "detail/coupon";
    private static final String EX_CODE_DETAIL_PATH = "detail/ex-code";
    private static final String INTEGRAL_RULES_PATH = "pages/integral-rules";
    private static final String SIGN_IN_RULES_PATH = "pages/sign-in-rules";
    private static final String DISTRIBUTION_POSTER_PATH = "distribution/%s/poster";
    private static final String DUIBA_LOGIN_PATH = "api/mis/me/point/duiba/login?param.siteId=1&param.platformId=1";
    private static final String PROJECT_DETAIL_PATH = "project/selection/detailAPP/";
    private static final String WRITTEN_OFF_PATH = "written-off";
    private static final String MOMENTS_PATH = "moments/";
    private static final String HOT_LIST_PATH = "hot-list-m";
    public static final String GATEWAY_PRE_URL = "https://gateway-pre.portal.example/";
    public static final String GATEWAY_DEV_URL = "https://gateway-dev.portal.example/";
    public static final String GATEWAY_TEST_URL = "https://gateway-test.portal.example/";
    /**
     * Fields initialize in textual order, so each derived URL below copies its base's value at
     * that moment; reassigning a base later leaves LIVE_URL, COUPON_DETAIL_URL and the rest
     * unchanged.
     */
    public static String javaBaseUrl = STUB_BASE_URL != null ? STUB_BASE_URL + "gateway/" : GATEWAY_URL;
    public static final String ROOT_URL = "https://portal.example/";
    public static final String WWW_URL = "https://www.portal.example/";
    public static final String MOBILE_URL = "https://m.portal.example/";
    public static final String ROOT_URL_BACKUP = "https://portal.example/";
    public static final String PRE_URL = "https://pre.portal.example/";
    public static final String DEV_URL = "https://dev.portal.example/";
    public static final String TEST_URL = "https://test.portal.example/";
    public static String webBaseUrl = STUB_BASE_URL != null ? STUB_BASE_URL + "web/" : ROOT_URL;
    public static final String DEV_BASE_URL = "https://dev.portal.example/";
    public static final String TEST_BASE_URL = "https://test.portal.example/";
    public static final String PRE_BASE_URL = "https://pre.portal.example/";
    public static final String MOBILE_BASE_URL = "https://m.portal.example/";
    public static final String ROOT_BASE_URL = "https://portal.example/";
    // H5的预问地址
    public static final String PRE_HOST_URL = "https://pre.portal.example/";
    public static final String TEST_HOST_URL = "https://test.portal.example/";
    public static final String MOBILE_HOST_URL = "https://m.portal.example/";
    /**
     * phpBaseUrl and webBaseUrl start equal, both ROOT_URL or both the property's web/ folder, but
     * they are separate fields.
     */
    public static String phpBaseUrl = STUB_BASE_URL != null ? STUB_BASE_URL + "web/" : ROOT_URL;
    public static final String SHOP_DEV_URL = "https://shop-dev.portal.example/";
    public static final String SHOP_TEST_URL = "https://shop-test.portal.example/";
    public static final String SHOP_PROD_URL = "https://shop.portal.example/";
    public static final String CMS_PRE_URL = "https://cms-pre.example/";

    public static String LIVE_URL = phpBaseUrl + LIVE_PATH;
    public static String LIVE_INTRO_URL = ApiUrls.LIVE_INTRODUCE_URL;

    /**
     * With the property set, the asset pages below move to its asset/ folder. TERMS_URL,
     * SERVICE_AGREEMENT_URL and PRIVACY_POLICY_URL stay on production hosts because they are built
     * from the fixed constants.
     */
    public static String assetBaseUrl = STUB_BASE_URL != null ? STUB_BASE_URL + "asset/" : ASSET_PROD_URL;
    public static String VERSION_JSON_URL = assetBaseUrl.concat("version-11.json");
    // 文章详情地址
    public static String ARTICLE_URL = assetBaseUrl.concat("article.html");
    public static String CLASS_URL = assetBaseUrl.concat("class.html");
    public static final String TERMS_URL = ASSET_PROD_URL.concat("terms.html");
    // 服务协议
    public static final String SERVICE_AGREEMENT_URL = ROOT_URL.concat("protocols/service-agreement");
    // 隐私协议
    public static final String PRIVACY_POLICY_URL = ROOT_URL.concat("protocols/privacy-policy");
    public static String COUPON_DETAIL_URL = phpBaseUrl + COUPON_DETAIL_PATH;
    public static String EX_CODE_URL = phpBaseUrl + EX_CODE_DETAIL_PATH;
    public static String INTEGRAL_RULES_URL = phpBaseUrl + INTEGRAL_RULES_PATH;
    public static String SIGN_IN_RULES_URL = phpBaseUrl + SIGN_IN_RULES_PATH;
    public static String POSTER_URL = phpBaseUrl + DISTRIBUTION_POSTER_PATH;
    public static String TOPICS_URL = phpBaseUrl + TOPICS_PATH;
    public static String WRITTEN_OFF_URL = phpBaseUrl + WRITTEN_OFF_PATH;
    public static String DUIBA_LOGIN_URL = javaBaseUrl + DUIBA_LOGIN_PATH;
    public static String PROJECT_DETAIL_URL = phpBaseUrl + PROJECT_DETAIL_PATH;
    public static String MOMENTS_URL = webBaseUrl + MOMENTS_PATH;
    public static String HOT_LIST_URL = webBaseUrl + HOT_LIST_PATH;

    public static String CLOCK_BALANCE_PATH = "clock/balance";
    public static String TASK_HOME_PATH = "task/home";
    public static String CONTENT_PAY_NOTICE_PATH = "pages/contentPay-notice";
    public static String CLOCK_BALANCE_QA_PATH = "pages/clock-balance-qa";

    private ApiUrls() {
        // Throwing, rather than leaving the constructor empty, also stops reflective instantiation
        // of this constants holder.
        throw new IllegalStateException("can not be initialization");
    }

    // 与当前 PHP BaseUrl 相同，或不是已知的 PHP 地址时返回 true
    public static boolean equalPhpBaseUrl(String url) {
        if (phpBaseUrl.equals(url)) {
            return true;
        } else {
            return !url.equals(TEST_URL) && !url.equals(ROOT_URL);
        }
    }

    public static String getServiceBaseUrlM() {
        // Returns the live field, so it reflects any reassignment of phpBaseUrl, unlike the URLs
        // derived at load time.
        return phpBaseUrl;
    }

    public static void saveBaseURLPHP(String baseUrlPHP) {
        // The save methods only pass the value to AppSettings; none of them assigns a field of
        // this class.
        AppSettings.setBaseUrlPHP(baseUrlPHP);
    }

    public static void saveBaseUrlJava(String baseUrl) {
        AppSettings.setBaseUrlJava(baseUrl);
    }

    public static void saveBaseUrlH5(String baseUrlH5) {
        AppSettings.setBaseUrlH5(baseUrlH5);
    }

    public static void saveBaseUrlSubscribe(String baseUrlSubscribe) {
        AppSettings.setBaseUrlSubscribe(baseUrlSubscribe);
    }

    public static void saveBaseUrlH5Landpage(String baseUrlH5Landpage) {
        AppSettings.setBaseUrlH5Landpage(baseUrlH5Landpage);
    }

    /**
     * 判断是否是直播的URL
     *
     * @param url URL
     * @return true：是直播页面
     */
    public static boolean isLiveUrl(String url) {
        // Input that StringUtils.isEmpty accepts is rejected before contains would be called on
        // it.
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // This is a substring match, so any URL that embeds the live prefix counts, query strings
        // included.
        return url.contains(LIVE_URL);
    }

    /**
     * 与当前 Java BaseUrl 相同，或不是已知的 gateway 地址时返回 true
     * @param url url
     * @return 是否是gateway BaseUrl
     */
    public static boolean equalJavaBaseUrl(String url) {
        // Same rule as equalPhpBaseUrl, with the four gateway hosts: a known gateway different
        // from javaBaseUrl gives false, and any other non-null string gives true.
        if (javaBaseUrl.equals(url)) {
            return true;
        } else {
            return !url.equals(GATEWAY_TEST_URL) && !url.equals(GATEWAY_DEV_URL) && !url.equals(GATEWAY_URL)
                    && !url.equals(GATEWAY_PRE_URL);
        }
    }


    public static String getTopicDetailHost() {
        // A set property overrides the scene checks entirely.
        if (STUB_BASE_URL != null) {
            return webBaseUrl;
        }
        String topicDetailHost = MOBILE_URL;
        // Scenes are tested in the order dev, test, pre, release, and the first true one wins;
        // when none is true the mobile host stays.
        if (AppSettings.isDebugPackageDevSence()) {
            topicDetailHost = DEV_URL;
        } else if (AppSettings.isDebugPackageTestSence()) {
            topicDetailHost = TEST_URL;
        } else if (AppSettings.isDebugPackagePreSence()) {
            topicDetailHost = PRE_URL;
        } else if (AppSettings.isDebugPackageReleaseSence()) {
            topicDetailHost = MOBILE_URL;
        }
        return topicDetailHost;
    }

    /** 文章详情 H5 模板（同 ARTICLE_URL） */
    public static String ARTICLE_H5_URL = ARTICLE_URL;

    /** 课程详情 H5 模板（同 CLASS_URL） */
    public static String CLASS_H5_URL = CLASS_URL;

    /** H5 模板所在的 webapp 主机与路径片段，用于判断加载失败的是否是模板页 */
    public static final String WEB_APP_HOST = ASSET_WEBAPP_SUFFIX;

    /** 用户协议默认地址（服务端未下发 user_agreement_linkV2 时使用） */
    public static final String USER_AGREEMENT_V2_URL = SERVICE_AGREEMENT_URL;

    /** 专栏分享红包页，%s 为专栏 id，须经 String.format */
    public static String URL_RED_POCKET = phpBaseUrl + "red-pocket/%s";
}
