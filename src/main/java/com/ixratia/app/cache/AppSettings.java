/*
 * Stores and reads user preferences, one-time guide markers, links supplied by the server, cached
 * device values and debug host overrides, all through the SharedPrefs key-value store. Nearly
 * every public method is a static wrapper around one string key: setters write a value, often
 * followed by commit, and getters read it back with a fixed default that applies when nothing is
 * stored. Some values are converted on the way: font sizes to short codes, ad duration from
 * seconds to milliseconds, JSON strings to nav tab lists or config objects, and the sys config
 * wrapped into a data object. A few keys are built by appending a column id, font name or ad id to
 * a prefix, so each of those gets its own entry. Setters and their getters must use the same
 * literal key, because nothing else links them.
 */
package com.ixratia.app.cache;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.entity.base.ContentConfig;
import com.ixratia.app.entity.base.OpenSpeechConfig;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.entity.sensors.SearchCompleteEvent;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置
 */
public final class AppSettings {

    /**
     * Set once, when the class is first initialized, from the stored auto-play preference, so
     * SharedPrefs must already be usable the first time any member of AppSettings is touched.
     * saveAutoPlayFlowVideo writes only the stored key and does not reassign this field.
     */
    public static boolean autoPlayFlow = isAutoPlayFlowVideo();

    /**
     * Private so the class is used only through its static methods.
     */
    private AppSettings() {
    }

    /**
     * Reads the short code written by saveNewsFontType. Any stored value outside the four known
     * codes falls back to the medium size, the same as when nothing is stored.
     */
    public static KrFontSizeType getNewsFontType() {
        String fontType = SharedPrefs.get().get("news_detail_font", "m");
        switch (fontType) {
            case "s":
                return KrFontSizeType.s;
            case "m":
                return KrFontSizeType.m;
            case "l":
                return KrFontSizeType.l;
            case "xl":
                return KrFontSizeType.xl;
            default:
                return KrFontSizeType.m;
        }
    }

    /**
     * 保存资讯详情字体设置
     */
    public static void saveNewsFontType(KrFontSizeType newsFontType) {
        // Starts at the medium code, so a constant not matched by a case below is stored as "m".
        String value = "m";
        // A null argument makes this enum switch throw NullPointerException before anything is
        // written.
        switch (newsFontType) {
            case s:
                value = "s";
                break;
            case m:
                value = "m";
                break;
            case l:
                value = "l";
                break;
            case xl:
                value = "xl";
                break;
        }
        SharedPrefs.get().put("news_detail_font", value).commit();
    }

    /**
     * 订阅中心 专栏最新更新数
     */
    public static int getPerSpecialColumnUpdateCount(int columnId, int totalCount) {
        // The stored number is the total seen at the last savePerSpecialColumnTotalCount call for
        // this column. Example: total 12 with 9 stored gives 3; nothing stored gives 12; 15 stored
        // gives -3, which is clamped to 0 below.
        int perSpecialColumn = totalCount - SharedPrefs.get().get("subscribe_per_special_column_update_count_prefix_" + columnId, 0);
        return perSpecialColumn > 0 ? perSpecialColumn : 0;
    }

    /**
     * 订阅中心 保存专栏已读总数
     */
    public static void savePerSpecialColumnTotalCount(int columnId, int totalCount) {
        // Storing the current total makes the next getPerSpecialColumnUpdateCount call for the
        // same column return 0 until the total grows.
        SharedPrefs.get().put("subscribe_per_special_column_update_count_prefix_" + columnId, totalCount).commit();
    }


    /**
     * Returns true until setFollowDialogShow stores false, after which it stays false.
     */
    public static boolean checkFirstFollowDialog() {
        boolean showDialog = SharedPrefs.get().get("show_follow_dialog", true);
        return showDialog;
    }

    /**
     * 首页推荐关注弹窗显示一次
     */
    public static void setFollowDialogShow() {
        SharedPrefs.get().put("show_follow_dialog", false).commit();
    }

    /**
     * 添加全站搜索结果
     *
     * @param keyword 搜索关键词
     * @param name    搜索来源区请
     * @param id      搜索结果的id
     */
    public static void addSearchResult(String keyword, String name, String id) {
        // One event is kept at a time and it belongs to a single keyword. Results for the same
        // keyword are appended; a different keyword starts a fresh event.
        SearchCompleteEvent event = getSearchCompleteEvent();
        // The equals call is made on the argument, so a null keyword throws NullPointerException
        // once a stored event exists.
        if (event != null && keyword.equals(event.getKeyword())) {
            event.addSearchResult(name, id);
        } else {
            // Dropping the stored event here sends control to the branch below. Example: stored
            // keyword "ai" and a call with "vr" leaves an event holding only the new "vr" result.
            event = null;
        }
        if (event == null) {
            event = new SearchCompleteEvent();
            event.setKeyword(keyword);
            event.addSearchResult(name, id);
        }
        // The whole event is serialized back as JSON under the same key, replacing the previous
        // value.
        SharedPrefs.get().put("search_complete_event", JsonUtils.toJson(event)).commit();
    }

    /**
     * 返回全站搜索结果
     */
    public static SearchCompleteEvent getSearchCompleteEvent() {
        // An empty string is the default when nothing is stored; callers such as addSearchResult
        // check the parsed result for null.
        String data = SharedPrefs.get().get("search_complete_event", "");
        SearchCompleteEvent event = JsonUtils.parseJson(data, SearchCompleteEvent.class);
        return event;
    }

    /**
     * 清除全站搜索结果
     */
    public static void clearSearchCompleteEvent() {
        SharedPrefs.get().remove("search_complete_event").commit();
    }


    /**
     * 保存需要拉取的静态页面链接
     */
    public static void saveContentConfig(ContentConfig contentConfig) {
        // All values go into one chained put sequence and are committed together by the single
        // commit at the end. A null contentConfig throws NullPointerException on the first getter
        // call.
        SharedPrefs.get().put("project_introduce", contentConfig.getProject_introduction())
                .put("project_invoice", contentConfig.getProject_invoice())
                .put("project_mod_supplement", contentConfig.getProject_mod_supplement())
                .put("project_supplement", contentConfig.getProject_supplement())
                .put("report_service_platform", contentConfig.getReportServicelatform())
                .put("score_mall_text", contentConfig.getScoreMallText())
                .put("link_vclub", contentConfig.getLink_vclub())
                .put("refund_url", contentConfig.getRefund_url())
                .put("link_city_join", contentConfig.getLink_city_join())
                .put("my_subscribe_android", contentConfig.getMy_subscribe())
                .put("attendance", contentConfig.getAttendance())
                .put("user_agreement_link", contentConfig.getUserAgreementLink())
                .put("join_36kr", contentConfig.getJoin_36kr())
                .put("app_start_ad_duration", contentConfig.getApp_start_ad_duration())
                .put("kr_Invite_image", contentConfig.getKrInviteImage())
                .put("kr_Invite_route", contentConfig.getKr_Invite_route())
                .put("user_agreement_linkV1", contentConfig.getUser_agreement_linkV1())
                .put("user_agreement_linkV2", contentConfig.getUser_agreement_linkV2())
                .put("COMMENT_GUIDE", contentConfig.getComment_guide())
                .put("achievement_link", contentConfig.getAchievement_link())
                .put("purchase_agreement", contentConfig.getPurchase_agreement())
                .put(AppPrefKeys.userInfoDownloadUrl, contentConfig.getUser_info_download_url())
                .put("live_introduce", contentConfig.getLive_introduce())
                .put("post_dynamic_tips", contentConfig.momentsPublishHintUrl)
                .commit();
    }

    /**
     * 获取拉取问题反馈的url
     */
    public static String getReportServicePlatform() {
        return SharedPrefs.get().get("report_service_platform", "");
    }

    /**
     * 获取V俱乐部介绍连接
     */
    public static String getLinkVClub() {
        return SharedPrefs.get().get("link_vclub", "");
    }

    /**
     * 获取城市加入的链接
     */
    public static String getLinkCityJoin() {
        return SharedPrefs.get().get("link_city_join", "");
    }

    /**
     * 获取订阅链接
     */
    public static String getMySubscribe() {
        return SharedPrefs.get().get("my_subscribe_android", "");
    }

    /**
     * 获取签到链接
     */
    public static String getAttendance() {
        // Unlike the other link getters, the fallback comes from a string resource rather than an
        // empty string.
        return SharedPrefs.get().get("attendance", ResourceUtils.getString(R.string.user_sign_default));
    }

    /**
     * 获取加入我们的链接
     */
    public static String getJoin36KR() {
        return SharedPrefs.get().get("join_36kr", "");
    }


    /*********************************************************************************************************/
    /* 用户信息 */
    /*********************************************************************************************************/

    /**
     * 是否上传信息
     *
     * @param isUpload true 已上传，false 未上传
     */
    public static void setUpload(boolean isUpload) {
        SharedPrefs.get().put("upload_pd", isUpload);
    }

    /**
     * 上传信息
     */
    public static boolean isUpload() {
        return SharedPrefs.get().get("upload_pd", false);
    }


    /**
     * feed流这个版本的排序是否有变化
     *
     * @return 排序已经改变
     */
    public static boolean isFeedSortChange() {
        // The "_dev" suffix is stripped so a dev build compares as its release version. The
        // comparison is numeric per dot-separated component: "7.10.0" against "7.8.2" is positive
        // because 10 > 8. The stored flag counts only when that comparison is at or above "7.8.2".
        int compare = compareVersion(AppInfoUtils.getAppVersionName().replace("_dev", ""), "7.8.2");
        // The stored flag only counts once the version check above passes; on older versions the
        // result is false whatever was stored.
        return compare >= 0 && SharedPrefs.get().get("user_feed_changed", false);
    }

    /**
     * Returns a negative number, zero or a positive number, taken from Long.compare on the first
     * dot-separated component that differs.
     */
    private static int compareVersion(String version, String target) {
        String[] a = version.split("\\.");
        String[] b = target.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Each component keeps only its leading digits: "2-rc1" becomes "2", and a component
            // starting with a non-digit becomes empty. A component missing from the shorter string
            // is also empty.
            String x = i < a.length ? a[i].replaceAll("\\D.*", "") : "";
            String y = i < b.length ? b[i].replaceAll("\\D.*", "") : "";
            // Empty components count as 0, so "7.8" and "7.8.0" compare equal. A digit run too
            // large for a long makes Long.parseLong throw NumberFormatException.
            int c = Long.compare(x.isEmpty() ? 0 : Long.parseLong(x), y.isEmpty() ? 0 : Long.parseLong(y));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 判断是否已请求过位置权限
     */
    public static boolean isRequestedGps() {
        return SharedPrefs.get().get("gps_permission", false);
    }

    /**
     * 设置是否已请求过位置权限
     *
     * @param request request.
     */
    public static void setRequestedGps(boolean request) {
        SharedPrefs.get().put("gps_permission", request);
    }


    /**
     * 启动广告时长设置为接口返回的大小
     */
    public static int getAppStartAdDuration() {
        float duration = SharedPrefs.get().get("app_start_ad_duration", 0f);
        // The stored value is in seconds and is converted to milliseconds with the fraction
        // truncated: 1.5 gives 1500. A stored 0, or nothing stored, gives 2500.
        return duration == 0 ? 2500 : (int) (duration * 1000);
    }

    /**
     * 记录投资人是否有合伙人
     */
    public static void setHasCopartner(boolean hasCopartner) {
        SharedPrefs.get().put("invest_has_copartner_869", hasCopartner).commit();
    }

    /**
     * 投资人入口路由提出来保存到本地
     */
    public static void setInvestorRelationRoute(String investorRelationRoute) {
        SharedPrefs.get().put("investor_relation_route_869", investorRelationRoute).commit();
    }

    public static String getInvestorRelationRoute() {
        // Returns null rather than an empty string when no route was saved.
        return SharedPrefs.get().get("investor_relation_route_869", null);
    }


    /**
     * 皮肤Id
     */
    public static long getSkinResourcesId() {
        return SharedPrefs.get().get("skin_resources_id", 0L);
    }

    public static void setSkinResourcesId(long skinResourcesId) {
        SharedPrefs.get().put("skin_resources_id", skinResourcesId);
    }

    public static void clearSkinResourcesId() {
        SharedPrefs.get().remove("skin_resources_id").commit();
    }

    /**
     * 更新底部Nav Tab
     */
    public static void updateNavList(String data) {
        SharedPrefs.get().put("nav_list_864", data).commit();
    }

    public static void updateHomeTopList(String data) {
        SharedPrefs.get().put("nav_top_list", data).commit();
    }

    /**
     * 底部Nav默认Data
     */
    private static List<NavTabInfo> defaultBottomNavTabs() {
        // A new list is built on every call, so callers may change it without affecting later
        // defaults.
        final List<NavTabInfo> navData = new ArrayList<>();
        navData.add(NavTabInfo.createHomeTab());
        navData.add(NavTabInfo.createFlashTab());
        navData.add(NavTabInfo.createAuviTab());
        navData.add(NavTabInfo.createMeTab());
        return navData;
    }

    /**
     * 顶部Nav默认Data
     */
    private static List<NavTabInfo> defaultTopNavTabs() {
        final List<NavTabInfo> navData = new ArrayList<>();
        navData.add(NavTabInfo.createNewsTab());
        return navData;
    }


    /**
     * 获取Nav列表
     *
     * @return 返回Nav Tab
     */
    public static List<NavTabInfo> getBottomNavList() {
        // Reads the JSON written by updateNavList and parses it as a list of NavTabInfo through a
        // Gson TypeToken.
        String navListStr = SharedPrefs.get().get("nav_list_864", "");
        List<NavTabInfo> navList = JsonUtils.parseJson(navListStr, new TypeToken<ArrayList<NavTabInfo>>() {
        }.getType());
        // When StringUtils.isEmpty reports the parsed list as empty, the four default bottom tabs
        // are returned instead.
        if (StringUtils.isEmpty(navList)) {
            return defaultBottomNavTabs();
        } else {
            return navList;
        }
    }

    /**
     * Works like getBottomNavList but reads the key written by updateHomeTopList, and the fallback
     * holds a single news tab.
     */
    public static List<NavTabInfo> getTopNavList() {
        String navListStr = SharedPrefs.get().get("nav_top_list", "");
        List<NavTabInfo> navList = JsonUtils.parseJson(navListStr, new TypeToken<ArrayList<NavTabInfo>>() {
        }.getType());
        if (StringUtils.isEmpty(navList)) {
            return defaultTopNavTabs();
        } else {
            return navList;
        }
    }

    /**
     * PHP基础Host
     */
    public static String getBaseUrlPHP() {
        return SharedPrefs.get().get("debug_base_url_php", "https://test.newsapp.example/");
    }

    /**
     * 获取配置连接的场景
     *
     * @return 场景
     */
    public static int getCurrentSence() {
        // Defaults to scene 1 when saveCurrentSence has never been called.
        return SharedPrefs.get().get("debug_current_sence", 1);
    }

    /**
     * 小程序分享类型，默认0
     */
    public static int getMiniProgramType() {
        return SharedPrefs.get().get("debug_mini_program_type", 0);
    }

    /**
     * Each of these scene checks reads the current scene and then returns false, whatever value
     * was read.
     */
    public static boolean isDebugPackageReleaseSence() {
        getCurrentSence();
        return false;
    }

    public static boolean isDebugPackageDevSence() {
        getCurrentSence();
        return false;
    }

    public static boolean isDebugPackageTestSence() {
        getCurrentSence();
        return false;
    }

    public static boolean isDebugPackagePreSence() {
        getCurrentSence();
        return false;
    }

    /**
     * 保存配置连接的场景
     *
     * @param code 场景
     */
    public static void saveCurrentSence(int code) {
        SharedPrefs.get().put("debug_current_sence", code).commit();
    }

    /**
     * 保存小程序分享类型
     */
    public static void saveMiniProgressType(int code) {
        SharedPrefs.get().put("debug_mini_program_type", code).commit();
    }

    /**
     * 修改动态配置的本地PHP Host
     */
    public static void setBaseUrlPHP(String baseUrlPHP) {
        SharedPrefs.get().put("debug_base_url_php", baseUrlPHP).commit(true);
    }

    /**
     * 修改动态配置的本地JAVA Host
     */
    public static void setBaseUrlJava(String baseUrlJava) {
        SharedPrefs.get().put("debug_base_url_java", baseUrlJava).commit(true);
    }

    /**
     * JAVA基础Host
     */
    public static String getBaseUrlJava() {
        return SharedPrefs.get().get("debug_base_url_java", "https://gateway-test.newsapp.example/");
    }


    /**
     * 修改动态配置的本地H5 Host
     */
    public static void setBaseUrlH5(String baseUrlH5) {
        SharedPrefs.get().put("debug_base_url_h5", baseUrlH5).commit(true);
    }

    /**
     * H5基础Host
     */
    public static String getBaseUrlH5() {
        return SharedPrefs.get().get("debug_base_url_h5", "https://asset-test.newsapp.example/front-webapp-test/");
    }

    /**
     * Subscribe基础host
     */
    public static String getBaseUrlSubscribe() {
        return SharedPrefs.get().get("debug_subscribe", "https://shop-test.newsapp.example/");
    }

    /**
     * 修改动态配置的访问拉起的订阅中心 host
     */
    public static void setBaseUrlSubscribe(String baseUrlSubscribe) {
        SharedPrefs.get().put("debug_subscribe", baseUrlSubscribe).commit(true);
    }

    /**
     * 记录用户是否阅读同意协议
     */
    public static void setUserPrivacyState(boolean isAgree) {
        // The in-memory flag is the inverse of the argument and is updated before the write, so
        // code that reads DeviceUtils.privacyNotAgreed sees the new state at once.
        DeviceUtils.privacyNotAgreed = !isAgree;
        SharedPrefs.get().put("user_privacy_867", isAgree).commit();
    }

    /**
     * 判断用户是否同意了协议
     */
    public static boolean isAgreePrivacy() {
        // Reads only the stored flag, which stays false until setUserPrivacyState(true) is called.
        return SharedPrefs.get().get("user_privacy_867", false);
    }

    public static String getMacAddress() {
        return SharedPrefs.get().get("DEVICES_MAC_ADDRESS", "");
    }

    public static void saveMacAddress(String macAddress) {
        SharedPrefs.get().put("DEVICES_MAC_ADDRESS", macAddress).commit();
    }

    /*********************************** sys config **************************************************/


    /**
     * 保存sys数据
     * <p>
     * KV configKV 可能是一个列表，可能是单个对象，这个正好和一个生成 `Sys.data` 的方式相匹配， 为了方便解析工作 我们直接包装成一个json字符
     */
    public static void saveSysConfig(String value) {
        // The string is kept as received; getSysConfig wraps it when it is read back.
        SharedPrefs.get().put("sys_config_875", value);
    }

    /**
     * 保存 openSpeech 相关配置请求数据
     */
    public static void saveOpenSpeechConfig(OpenSpeechConfig openSpeechConfig) {
        // A null config removes all three keys, so each getter below falls back to an empty
        // string.
        if (openSpeechConfig != null) {
            SharedPrefs.get().put("KEY_OPEN_SPEECH_APP_ID", openSpeechConfig.openspeechAppid);
            SharedPrefs.get().put("KEY_OPEN_SPEECH_TOKEN", openSpeechConfig.openspeechToken);
            SharedPrefs.get().put("KEY_OPEN_SPEECH_RESOURCE_ID", openSpeechConfig.openspeechResourceid);
        } else {
            SharedPrefs.get().remove("KEY_OPEN_SPEECH_APP_ID");
            SharedPrefs.get().remove("KEY_OPEN_SPEECH_TOKEN");
            SharedPrefs.get().remove("KEY_OPEN_SPEECH_RESOURCE_ID");
        }
    }

    public static String getOpenSpeechAppId() {
        return SharedPrefs.get().get("KEY_OPEN_SPEECH_APP_ID", "");
    }

    public static String getOpenSpeechToken() {
        return SharedPrefs.get().get("KEY_OPEN_SPEECH_TOKEN", "");
    }

    public static String getOpenSpeechResourceId() {
        return SharedPrefs.get().get("KEY_OPEN_SPEECH_RESOURCE_ID", "");
    }

    /**
     * 获取sys数据
     *
     * @return 返回一个完整的SysResonse.java的json数据
     */
    public static String getSysConfig() {
        // Example: a stored "[{...}]" comes back as "{data:[{...}]}", so a list or a single object
        // parses under the same data field. The data key has no quotes, so the parser must accept
        // that form. An empty value or nothing stored gives null.
        String kvConfig = SharedPrefs.get().get("sys_config_875", null);
        if (StringUtils.notEmpty(kvConfig)) {
            return "{data:" + kvConfig + "}";
        }
        return null;
    }

    /**
     * 是否显示直播tab邀请
     */
    public static boolean getLiveTabInvite() {
        return SharedPrefs.get().get("liveTab_Invite", false);
    }


    /**
     * 记录首次启动时间
     */
    public static long getUserFirstLaunchTime() {
        // -1 marks that no first launch time has been recorded yet.
        return SharedPrefs.get().get("USER_FIRST_LAUNCH_TIME", -1L);
    }

    public static void setUserFirstLaunchTime(long firstTime) {
        SharedPrefs.get().put("USER_FIRST_LAUNCH_TIME", firstTime);
    }


    /**
     * 记录是否 显示过视频竖屏引导
     */
    public static void setHasShowVerticalVideoGuide() {
        SharedPrefs.get().put("has_show_vertical_video_guide", true).commit();
    }

    public static boolean hasShowVerticalVideoGuide() {
        return SharedPrefs.get().get("has_show_vertical_video_guide", false);
    }

    /**
     * 记录是否 显示过视频手势引导
     */

    public static boolean hasShowVideoGesturesGuide() {
        return SharedPrefs.get().get("has_show_video_gesturess_guide", false);
    }

    public static void setHasVideoGesturesGuide() {
        SharedPrefs.get().put("has_show_video_gesturess_guide", true).commit();
    }

    /**
     * 记录是否 自动播放流量视频
     */
    public static void saveAutoPlayFlowVideo(boolean isAutoPlayFlowVideo) {
        SharedPrefs.get().put("auto_play_flow_video", isAutoPlayFlowVideo).commit();
    }

    public static boolean isAutoPlayFlowVideo() {
        return SharedPrefs.get().get("auto_play_flow_video", true);
    }

    /**
     * 记录 是否允许个性化推荐
     */
    public static void savePersonalizedRecommendations(boolean isPersonalizedRecommendations) {
        SharedPrefs.get().put("personalized_recommendations", isPersonalizedRecommendations).commit();
    }

    public static boolean isPersonalizedRecommendations() {
        return SharedPrefs.get().get("personalized_recommendations", true);
    }

    /**
     * 记录是否显示 报告tab引导图
     */
    public static boolean isShowReportTabGuide() {
        return SharedPrefs.get().get("KEY_REPORT_TAB_GUIDE", false);
    }

    public static void setReportTabGuideShow(boolean isShowReportTabGuide) {
        SharedPrefs.get().put("KEY_REPORT_TAB_GUIDE", isShowReportTabGuide).commit();
    }

    /**
     * 记录是否显示 报告个人中心新增引导图
     */
    public static boolean isShowReportMineGuide() {
        return SharedPrefs.get().get("KEY_REPORT_MINE_GUIDE", false);
    }

    public static void setReportMineGuideShow(boolean isShowReportMineGuide) {
        SharedPrefs.get().put("KEY_REPORT_MINE_GUIDE", isShowReportMineGuide).commit();
    }

    /**
     * 缓存IMEI号码
     */
    public static String getIMEI() {
        return SharedPrefs.get().get("DEVICES_IMEI", "");
    }

    public static void saveIMEI(String imei) {
        SharedPrefs.get().put("DEVICES_IMEI", imei).commit();
    }

    /**
     * 稍后再看引导图记录
     */
    public static boolean hasShowLaterOnSeeGuide() {
        return SharedPrefs.get().get("has_show_later_on_see_guide", false);
    }

    public static void setHasShowLaterOnSeeGuide() {
        SharedPrefs.get().put("has_show_later_on_see_guide", true).commit();
    }

    /**
     * 记录是否首次打开推送消息管理页引导图
     */
    public static boolean hasFirstShowPushManagerPage() {
        return SharedPrefs.get().get("first_show_pushmanager_page", false);
    }

    public static void setFirstShowPushManagerPage() {
        SharedPrefs.get().put("first_show_pushmanager_page", true).commit();
    }

    /**
     * 记录上一次 "推送消息系统开关状态" 是否为开启状态
     */

    public static int isLastSysPushSwitchStatus() {
        // Three states: -1 when nothing has been recorded, otherwise 1 for on and 0 for off, as
        // written by setLastSysPushSwitchStatus.
        return SharedPrefs.get().get("last_push_app_switch_status", -1);
    }

    public static void setLastSysPushSwitchStatus(boolean pushAppSwitchStatus) {
        SharedPrefs.get().put("last_push_app_switch_status", pushAppSwitchStatus ? 1 : 0).commit();
    }

    /**
     * 记录上一次推送消息引导横幅展示时间
     */

    public static long getLastPushBarShowTime() {
        return SharedPrefs.get().get("last_push_app_bar_show_time", 0L);
    }

    public static void setLastPushBarShowTime(long pushBarShowTime) {
        SharedPrefs.get().put("last_push_app_bar_show_time", pushBarShowTime).commit();
    }

    /**
     * 是否已上报推送消息系统开关状态
     */

    public static boolean hasReportPushStatus() {
        return SharedPrefs.get().get("has_report_push_switch_status", false);
    }

    public static void setHasReportPushStatus() {
        SharedPrefs.get().put("has_report_push_switch_status", true).commit();
    }

    /**
     * X and Y are written under separate keys with separate commits, so each read falls back to
     * its own default independently.
     */
    public static void saveLastDragEndPosition(int x, int y) {
        SharedPrefs.get().put("later_on_see_last_drag_positionx", x).commit();
        SharedPrefs.get().put("later_on_see_last_drag_positiony", y).commit();
    }

    public static int getLastDragEndPositionX(int defaultX) {
        return SharedPrefs.get().get("later_on_see_last_drag_positionx", defaultX);
    }

    public static int getLastDragEndPositionY(int defaultY) {
        return SharedPrefs.get().get("later_on_see_last_drag_positiony", defaultY);
    }

    /**
     * 冷启动1次 应用+1, 当达到 Long.MAX_VALUE 则从0开始计数
     */
    public static void addAColdLaunchCount() {
        // Adds one to the stored count, which starts at 0 when nothing is stored.
        long count = SharedPrefs.get().get("app_cold_launch_counts", 0L) + 1;
        // Resets on reaching the maximum instead of overflowing: a stored Long.MAX_VALUE - 1
        // becomes Long.MAX_VALUE here and is stored as 0.
        if (count == Long.MAX_VALUE) {
            count = 0;
        }
        SharedPrefs.get().put("app_cold_launch_counts",count).commit();
    }

    /**
     * 获取启动应用的总累计次数
     */
    public static long getColdLaunchCount(){
        return SharedPrefs.get().get("app_cold_launch_counts", 0L);
    }

    /**
     * 短内容列表顶踩feed流 赞一赞提示是否展示
     */
    public static boolean showedTipsPraiseShortContent() {
        return SharedPrefs.get().get(AppPrefKeys.shortContentListTipsPraiseShown, false);
    }

    /**
     * H5LandPage基础Host
     */
    public static String getBaseUrlH5Landpage() {
        return SharedPrefs.get().get("debug_base_url_h5_landpage", "https://test.newsapp.example/");
    }

    /**
     * 设置H5LandPage基础Host
     */
    public static void setBaseUrlH5Landpage(String baseUrlH5) {
        SharedPrefs.get().put("debug_base_url_h5_landpage", baseUrlH5).commit(true);
    }

    /**
     * 记录是否显示过竖屏视频长按引导
     */
    public static void setHasShowVerticalVideoLongPressGuide() {
        SharedPrefs.get().put("has_show_vertical_video_long_press_guide", true).commit();
    }

    public static boolean hasShowVerticalVideoLongPressGuide() {
        return SharedPrefs.get().get("has_show_vertical_video_long_press_guide", false);
    }

    public static void setSubscribeHotStatus(boolean status) {
        SharedPrefs.get().put("key_subscribe_hot_status_has_subscribe", status);
    }

    /**
     * 是否订阅热门文章
     */
    public static boolean hasSubscribeHot() {
        return SharedPrefs.get().get("key_subscribe_hot_status_has_subscribe", false);
    }

    /**
     * 设置第一次订阅热门文章弹窗展示状态
     */
    public static void setHasShowHotSubscribePop() {
        SharedPrefs.get().put("key_hot_subscribe_has_pop", true);
    }

    /**
     * 是否展示热门文章弹窗
     */
    public static boolean hasShowHotSubscribePop() {
        return SharedPrefs.get().get("key_hot_subscribe_has_pop", false);
    }

    /**
     * 设置关注tab是否有点击过
     */
    public static void setHasShowFollowTabTips() {
        SharedPrefs.get().put("key_follow_tab_tips_has_show", true);
    }

    public static boolean hasShowFollowTabTips() {
        return SharedPrefs.get().get("key_follow_tab_tips_has_show", false);
    }

    /**
     * 设置转发tip是否有展示过
     */
    public static void setHasShowTransmitTips() {
        SharedPrefs.get().put("key_transmit_tips_has_show", true);
    }

    /**
     * 是否转发过tip
     */
    public static boolean hasShowTransmitTips() {
        return SharedPrefs.get().get("key_transmit_tips_has_show", false);
    }

    public static void setHasShowPipTips() {
        SharedPrefs.get().put("key_pip_tips_has_show", true);
    }

    /**
     * 是否弹pip
     */
    public static boolean hasShowPipTips() {
        return SharedPrefs.get().get("key_pip_tips_has_show", false);
    }

    /**
     * 快讯订阅定制气泡展示状态
     */
    public static void setHasShowFlashSubscribeCustomizeTips() {
        SharedPrefs.get().put("key_flash_subscribe_customize_has_pop", true);
    }

    public static boolean hasShowFlashSubscribeCustomizeTips() {
        return SharedPrefs.get().get("key_flash_subscribe_customize_has_pop", false);
    }

    /**
     * 设置字体是否下载成功
     */
    public static void setTypefaceHasDownload(String fontName, boolean isDownloaded) {
        // A null or empty font name is ignored, so no entry is ever written under the bare prefix;
        // hasDownloadTypeface returns false for such names.
        if (TextUtils.isEmpty(fontName)) return;
        SharedPrefs.get().put("key_is_download_font" + fontName, isDownloaded);
    }

    /**
     * 查询字体是否下载成功
     */
    public static boolean hasDownloadTypeface(String fontName) {
        if (TextUtils.isEmpty(fontName)) return false;
        return SharedPrefs.get().get("key_is_download_font" + fontName, false);
    }

    /**
     * 设置开屏广告预加载是否成功
     */
    public static void setPreAdHasDownload(String adId, boolean isDownloaded) {
        if (TextUtils.isEmpty(adId)) return;
        // Entries go to the store obtained with the name "ad_pre_cache", not the default store,
        // with one key per ad id; null or empty ids are skipped above.
        SharedPrefs.get("ad_pre_cache").put("key_is_download_pre_ad" + adId, isDownloaded);
    }

    /**
     * 查询开屏广告预加载素材是否存在
     */
    public static boolean hasDownloadPreAd(String adId) {
        if (TextUtils.isEmpty(adId)) return false;
        return SharedPrefs.get("ad_pre_cache").get("key_is_download_pre_ad" + adId, false);
    }


    /**
     * 保存接口返回的资源配置
     */
    public static void saveResourceConfig(String data) {
        SharedPrefs.get().put("key_sys_resource_config", data);
    }

    /**
     * 保存二楼配置
     */
    public static void saveSecondFloorConfig(String secondFloor) {
        SharedPrefs.get().put("SECOND_FLOOR_CONFIG", secondFloor).commit();
    }

    public static String getSecondFloorConfig() {
        return SharedPrefs.get().get("SECOND_FLOOR_CONFIG", "");
    }

    /**
     * Reads the JSON written by saveResourceConfig; an empty string is the default when nothing is
     * stored.
     */
    public static AppConfig.ResourcesConfig getSysResourceConfig() {
        String data = SharedPrefs.get().get("key_sys_resource_config", "");
        AppConfig.ResourcesConfig config = null;
        // Any exception from parsing is caught and printed, and the method then returns null.
        try {
            config = JsonUtils.parseJson(data, AppConfig.ResourcesConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 是否展示过【支持修改文章详情的字体】tips
     */
    public static void setHasShowArticleDetailChangeFontTips() {
        SharedPrefs.get().put("key_has_show_article_detail_font_family_tips", true);
    }

    public static boolean hasShowArticleDetailChangeFontTips() {
        return SharedPrefs.get().get("key_has_show_article_detail_font_family_tips", false);
    }

    /**
     * 首页底部tab "发现"引导图片记录
     */
    public static boolean hasMainTabOnSeeGuide() {
        return SharedPrefs.get().get("has_main_tab_on_see_guide", false);
    }

    /**
     * 记录是否显示过主页tab切换页面的"发现"引导图
     */
    public static void setHasMainTabOnSeeGuide() {
        SharedPrefs.get().put("has_main_tab_on_see_guide", true).commit();
    }

    /**
     * 记录本地时间与服务器的偏移量
     */
    public static void setLocalTimeOffset(long offset) {
        // The offset is kept as given; 0 is returned by getLocalTimeOffset when nothing has been
        // stored.
        SharedPrefs.get().put("KEY_LOCAL_TIME_OFFSET", offset).commit();
    }

    public static long getLocalTimeOffset() {
        return SharedPrefs.get().get("KEY_LOCAL_TIME_OFFSET", 0L);
    }
}
