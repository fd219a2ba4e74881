/*
 * Static helpers turn app actions into Sensors Analytics events. Each public method builds a
 * JSONObject of properties, either from its arguments or from a MediaEventBuilder. It then hands
 * the object to a private wrapper that fixes the event name, such as MediaClick or MediaRead, and
 * every wrapper ends in track2, which logs the event and calls the SDK. init(Context) starts the
 * SDK. init() registers the super properties and the user identity, and track2, trackInstallation
 * and trackMediaAppLaunch run it again. Timed events work in pairs: a begin method starts an SDK
 * timer by name and the matching end method stops it with properties attached.
 */
package com.ixratia.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.entity.sensors.SearchCompleteEvent;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.widget.Logger;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance state and every method is static. All shared state lives in the
 * SensorsDataAPI singleton: super properties, the anonymous and login ids, running timers and
 * profile properties.
 */
public class SensorTracker {
    // No receiving server in this build: the SDK is started without a server URL, so events are
    // recorded locally and never sent.
    private static final String SENSORS_URL = "";
    private static final String TEST_SENSORS_URL = "https://sensors.example/global/sensors/sa?project=test";

    /**
     * Private so the class cannot be instantiated; callers use the static methods only.
     */
    private SensorTracker() {
    }

    /**
     * 事件上报，prop 为空时只上报事件名
     *
     * @param name
     * @param prop
     */
    private static void track2(String name, JSONObject prop) {
        // Every event built in this class passes through here. An empty or null name returns
        // before anything is logged or tracked, so appTrack input without a type is dropped at
        // this point.
        if (TextUtils.isEmpty(name)) {
            return ;
        }
        try {
            // A null property object sends the name alone. This branch skips the super-property
            // check below, so a name-only event such as KaiKe_HomeVisit never triggers init().
            if (prop == null) {
                Logger.d("SensorM", name);
                SensorsDataAPI.sharedInstance().track(name);
            } else {
                // When the SDK returns no super properties, init() registers the channel and login
                // state and rebinds the ids first, so this event goes out with them attached.
                if (SensorsDataAPI.sharedInstance().getSuperProperties() == null) {
                    init();
                }
                Logger.d("SensorM", name + " --> " + prop.toString());
                SensorsDataAPI.sharedInstance().track(name, prop);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 神策事件埋点 - 页面点击
     *
     * @param value
     */
    public static void trackClick(String value) {
        // Wraps the value as media_event_value and sends it as MediaClick through
        // trackClick(JSONObject). A null value leaves the key out, because org.json's put removes
        // the mapping when the value is null.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", value);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点 - 页面点击
     *
     * @param value media_event_value 值
     * @param name  media_value_name 值
     */
    public static void trackClick(String value, String name) {
        // Both values are put unconditionally. An empty string is therefore sent as an empty
        // property, unlike the three-string overload, which filters each value.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", value);
            prop.put("media_value_name", name);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 带位置的点击上报
     *
     * @param value       media_event_value 值
     * @param indexNumber media_index_number 值(第几个)
     */
    public static void trackClick(String value, int indexNumber) {
        // The index is stored as a JSON number. The event() based helpers further down, such as
        // clickArticle, send media_index_number as a string instead.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", value);
            prop.put("media_index_number", indexNumber);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 点击上报 -| media_content_type 、media_content_id
     *
     * @param value           媒体事件 media_event_value 值
     * @param contentType     内容类型 media_content_type 值
     * @param contentId       内容标识id media_content_id 值
     */
    public static void trackClick(String value, String contentType, String contentId) {
        // Each of the three properties is added only when non-empty. A call with all three empty
        // still sends MediaClick, with an empty property object.
        try {
            JSONObject prop = new JSONObject();

            if (StringUtils.notEmpty(value)) {
                prop.put("media_event_value", value);
            }

            if (StringUtils.notEmpty(contentType)) {
                prop.put("media_content_type", contentType);
            }

            if (StringUtils.notEmpty(contentId)) {
                prop.put("media_content_id", contentId);
            }

            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点 -评论点击 -media_comment_id、media_content_id、media_source、media_event_value
     *
     * @param commentId comment id media_comment_id 值
     * @param contentId content id media_content_id 值
     * @param from      来源 media_source 值
     * @param value     媒体事件 media_event_value 值
     */
    public static void trackClick(String commentId, String contentId, String from, String value) {
        // In the four-string overload the event value is the last argument, while the three-string
        // overload takes it first. Overloads are chosen by argument count, so passing arguments in
        // the other overload's order files the ids under the wrong keys.
        try {
            JSONObject prop = new JSONObject();

            if (StringUtils.notEmpty(commentId)) {
                prop.put("media_comment_id", commentId);
            }

            if (StringUtils.notEmpty(contentId)) {
                prop.put("media_content_id", contentId);
            }

            if (StringUtils.notEmpty(from)) {
                prop.put("media_source", from);
            }

            if (StringUtils.notEmpty(value)) {
                prop.put("media_event_value", value);
            }

            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 统计上报
     *
     * @param value     media_event_value 值
     * @param contentId media_content_id
     */
    public static void trackClickContentId(String value, String contentId) {
        // Sends the same keys as the three-string trackClick without a content type, but both
        // values are put without an emptiness check.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", value);
            prop.put("media_content_id", contentId);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 页面浏览上报
     *
     * @param name
     */
    public static void trackPage(String name) {
        // Only the page name is added, as media_event_value, on a MediaPageView; pageTrack
        // forwards here unchanged.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", name);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 竖版视频切换上报
     *
     * @param contentId
     */
    public static void trackVerticalSwichVideo(String contentId) {
        // The event value, content type and source are fixed, and only the content id varies. The
        // switch is recorded as a MediaPageView, not as a click.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "switch_video");
            prop.put("media_content_type", "video");
            prop.put("media_source", "page_chainbroadcast");
            prop.put("media_content_id", contentId);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 跟踪开始时间
     *
     * @return
     */
    public static String trackTimeBeginMediaRead() {
        // Starts an SDK timer named MediaAppReadDuration and returns the key the SDK gives back.
        // The duration is attached when trackTimeEndMediaRead ends a timer under the same name,
        // which is also its default.
        String timeKey = SensorsDataAPI.sharedInstance().trackTimerStart("MediaAppReadDuration");
        Logger.d("SensorM", timeKey + " --> start");
        return timeKey;
    }

    /**
     * 跟踪开始时间
     *
     * @return
     */
    public static String trackTimeBeginMediaVideo() {
        // Starts the MediaVideoPlay timer that trackTimeEndMediaVideo ends by default; the
        // returned key is logged and passed back to the caller.
        String timeKey = SensorsDataAPI.sharedInstance().trackTimerStart("MediaVideoPlay");
        Logger.d("SensorM-Video", timeKey + " --> start");
        return timeKey;
    }

    /**
     * 跟踪当前播放video的时间
     *
     * @param builder
     * @param eventName
     */
    public static void trackTimeEndMediaVideo(MediaEventBuilder builder, String... eventName) {
        // The builder is read inside the try, so a null builder throws here and is only logged; no
        // timer is ended in that case.
        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }
            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }
            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }
            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }
            // Only a non-null, positive total time is sent. It goes out in the builder's unit,
            // without the seconds conversion that mediaPageView applies.
            if (builder.mediaContentTotalTime != null && builder.mediaContentTotalTime > 0) {
                prop.put("media_content_totaltime", builder.mediaContentTotalTime); //播放视频的总时长
            }
            // A missing play type is sent as normal, so every video end event carries
            // media_play_type.
            if (StringUtils.notEmpty(builder.mediaPlayType)){
                prop.put("media_play_type", builder.mediaPlayType);
            }else {
                prop.put("media_play_type", "normal");
            }
            // Only the first eventName element is used and any further ones are ignored. With no
            // element the default MediaVideoPlay is both logged and ended, which matches the name
            // trackTimeBeginMediaVideo starts.
            Logger.d("SensorM-Video", (eventName != null && eventName.length > 0 ? eventName[0] : "MediaVideoPlay") + " --> end : " + prop.toString());
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName != null && eventName.length > 0 ? eventName[0] : "MediaVideoPlay", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Starts the MediaVoiceBroadcast timer; trackTimeEndMediaVoice ends it under the same default
     * name.
     */
    public static String trackTimeBeginMediaVoice(){
        String timeKey = SensorsDataAPI.sharedInstance().trackTimerStart("MediaVoiceBroadcast");
        Logger.d("SensorM-Voice", timeKey + " --> start");
        return timeKey;
    }

    /**
     * Builds the same optional properties as the video end, without a play type. A total time that
     * is null, zero or negative is left out and never converted to seconds.
     */
    public static void trackTimeEndMediaVoice(MediaEventBuilder builder, String... eventName){
        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }
            if (builder.mediaContentTotalTime != null && builder.mediaContentTotalTime > 0) {
                prop.put("media_content_totaltime", builder.mediaContentTotalTime); //播放的总时长
            }
            Logger.d("SensorM-Voice", (eventName != null && eventName.length > 0 ? eventName[0] : "MediaVoiceBroadcast") + " --> end : " + prop.toString());
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName != null && eventName.length > 0 ? eventName[0] : "MediaVoiceBroadcast", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 阅读时长结束上报
     *
     * @param contentId   标识id，文章id、快讯id等 media_content_id 值
     * @param contentType 内容类型 media_content_type 值
     * @param eventName
     */
    public static void trackTimeEndMediaRead(String contentId, String contentType, String... eventName) {
        // Type and id are put as given, and a null one simply drops its key. Unlike the builder
        // overload, this one writes no debug log before ending the timer.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName != null && eventName.length > 0 ? eventName[0] : "MediaAppReadDuration", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 阅读时长结束上报
     *
     * @param builder
     * @param eventName
     */
    public static void trackTimeEndMediaRead(MediaEventBuilder builder, String... eventName) {
        // A null builder returns before any timer is touched, so the read timer keeps running
        // until another end call uses its name.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();

            // All four properties are optional and need a non-empty value. Only the column type,
            // content type, event value and content id are read from the builder.
            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            // The same expression picks the name for both the log line and trackTimerEnd, so the
            // logged name always matches the ended timer.
            Logger.d("SensorM", (eventName != null && eventName.length > 0 ? eventName[0] : "MediaAppReadDuration") + " --> end : " + prop.toString());
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName != null && eventName.length > 0 ? eventName[0] : "MediaAppReadDuration", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 初始化公共属性及用户标识
     */
    public static void init() {
        // The steps run in this order: the channel super property, then the login-state super
        // properties, the anonymous id, the set-once first-use time, the login binding (only when
        // logged in), and the device id profile. Because track2, trackInstallation and
        // trackMediaAppLaunch may call this many times, each step has to tolerate being repeated.
        channel();
        loginStatus();
        identify();
        profileSetOnce();
        login();
        initDeviceId();
    }

    /**
     * SDK初始化
     *
     * @param context
     */
    public static void init(Context context) {
        try {
            // All options are set on one config object that startWithConfigOptions then consumes.
            // Any exception during setup is swallowed without a log entry.
            SAConfigOptions options = new SAConfigOptions(SENSORS_URL);
            options.enableTrackAppCrash(); //自动采集异常
            options.enableJavaScriptBridge(true);
            options.setAutoTrackEventType(15);
            options.enableAutoAddChannelCallbackEvent(true);

            SensorsDataAPI.startWithConfigOptions(context, options);
        } catch (Exception e) {

        }
    }

    /**
     * 匿名id
     */
    public static void identify() {
        // The anonymous id is the device id from DeviceUtils, so events sent before login are tied
        // to the same device id that initDeviceId stores as a profile property.
        SensorsDataAPI.sharedInstance().identify(DeviceUtils.getID(ResourceUtils.getApplicationContext()));
        SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**
     * 设置用户属性
     *
     * @param prop
     */
    public static void profileSet(JSONObject prop) {
        // A thin pass-through used by initDeviceId, setUserInformation, PushStatusProfileSet and
        // userIdentity. Unlike profileSetOnce, it overwrites values already stored.
        SensorsDataAPI.sharedInstance().profileSet(prop);
    }

    /**
     * 登录id的绑定
     */
    public static void login() {
        // A logged-out user returns early, and events stay under the anonymous device id that
        // identify() set.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        SensorsDataAPI.sharedInstance().login(UserManager.getInstance().getUserId());
    }


    /**
     * 事件公共属性
     */
    public static void channel() {
        try {
            // The channel is registered as a super property, so each event after this call carries
            // app_channel without the caller adding it.
            JSONObject prop = new JSONObject();
            prop.put("app_channel", CommonUtils.getAppChannel(KrApplication.getBaseApplication()));
            SensorsDataAPI.sharedInstance().registerSuperProperties(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 登录状态公共属性
     */
    public static void loginStatus() {
        try {
            // is_login and media_user_id become super properties on every later event. When logged
            // out, the id is written as an empty string, which replaces a previous user's id under
            // the same key instead of leaving it in place.
            UserManager userManager = UserManager.getInstance();
            boolean isLogin;
            JSONObject json = new JSONObject();

            // The login check runs once and its result is reused for the id below, so the two
            // properties cannot disagree within one call.
            json.put("is_login", isLogin = userManager.isLogin());
            json.put("media_user_id", isLogin ? userManager.getUserId() : "");
            SensorsDataAPI.sharedInstance().registerSuperProperties(json);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 只设置一次的用户属性
     */
    public static void profileSetOnce() {
        try {
            // profileSetOnce keeps the first value the SDK stored, so init() running again on
            // later launches does not move the recorded first-use time.
            JSONObject prop = new JSONObject();
            prop.put("information_user_first_use_app_time", System.currentTimeMillis());
            SensorsDataAPI.sharedInstance().profileSetOnce(prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备id用户属性
     */
    public static void initDeviceId() {
        try {
            JSONObject prop = new JSONObject();
            // This is the same device id that identify() uses, here stored as an overwritable
            // profile property.
            prop.put("device_id", DeviceUtils.getID(ResourceUtils.getApplicationContext()));
            profileSet(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static void trackInstallation() {
        // Makes sure the super properties and ids are registered before the install event is sent,
        // using the same check as track2.
        if (SensorsDataAPI.sharedInstance().getSuperProperties() == null) {
            init();
        }

        try {
            JSONObject prop = new JSONObject();
            prop.put("app_channel", CommonUtils.getAppChannel(ResourceUtils.getApplicationContext()));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param builder
     */
    public static void addReadValueFromPush(MediaEventBuilder builder) {
        // A null builder is ignored.
        if (builder == null) {
            return;
        }

        // Only a builder whose source is exactly push gets the push client id and the device id.
        // Call this before handing the builder to a read method, so those values are already set.
        if ("push".equals(builder.mediaSource)) {
            builder.setGetui_id(PushManager.getInstance().getClientid(ResourceUtils.getApplicationContext()))
                    .setKr_device_id(DeviceUtils.getID(ResourceUtils.getApplicationContext()));
        }
    }

    /**
     * 神策事件埋点 -app启动
     *
     * @param url 启动来源 media_source 值
     * @param
     */
    public static void trackMediaAppLaunch(String url, String promoteSource, String page_type, String channel) {
        // init() runs on every launch with no super-property check, so login state and identity
        // are refreshed before MediaAppLaunch is built.
        init();

        try {
            JSONObject prop = new JSONObject();
            prop.put("app_channel", CommonUtils.getAppChannel(KrApplication.getBaseApplication()));
            // push_status reflects the system-level notification setting as on or off at launch
            // time.
            prop.put("push_status", PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()) ? "on" : "off");
            prop.put("media_source", url);
            prop.put("kr_device_id", DeviceUtils.getID(ResourceUtils.getApplicationContext()));
            prop.put("getui_id", PushManager.getInstance().getClientid(ResourceUtils.getApplicationContext()));

            if (StringUtils.notEmpty(promoteSource)) {
                prop.put("promote_source", promoteSource);
            }
            if (StringUtils.notEmpty(page_type)) {
                prop.put("page_type", page_type);
            }
            // channel is checked only for null, not for emptiness. getMediaAppLaunchChannel
            // returns an empty string for launches without a known marker, so such launches still
            // carry an empty channel property.
            if (channel != null) {
                prop.put("channel", channel);
            }

            track2("MediaAppLaunch", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        // This runs after the try block, so the first-launch and retention check happens even if
        // building the launch event failed.
        trackLaunchChannel(promoteSource);
    }

    /**
     * 首次启动记录时间，之后按需上报渠道事件
     *
     * @param promoteSource
     */
    private static void trackLaunchChannel(String promoteSource) {
        // -1 means no first-launch time is stored yet. The first launch only records the current
        // time and sends nothing; every later launch passes the stored time to
        // DateTimeUtils.needTrackChannelEvent to decide whether MediaAppRet is sent.
        if (AppSettings.getUserFirstLaunchTime() == -1) {
            AppSettings.setUserFirstLaunchTime(System.currentTimeMillis());
        } else {
            final String source = promoteSource;
            boolean isTrack = DateTimeUtils.needTrackChannelEvent(AppSettings.getUserFirstLaunchTime());
            if (isTrack) {
                trackChannelEvent2(source);
            }
        }
    }

    /**
     * 上报渠道留存事件
     *
     * @param url 推广来源
     */
    private static void trackChannelEvent2(String url) {
        // Sent through the SDK's trackChannelEvent rather than track2, so it skips track2's
        // logging and super-property check. Only JSONException is caught here.
        try {
            JSONObject prop = new JSONObject();
            prop.put("app_channel", CommonUtils.getAppChannel(KrApplication.getBaseApplication()));
            if (StringUtils.notEmpty(url)) {
                prop.put("promote_source", url);
            }

            SensorsDataAPI.sharedInstance().trackChannelEvent("MediaAppRet", prop);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点 - 登录/注册
     *
     * @param mediaType    媒体类型
     * @param source       媒体来源
     * @param countryCode  国家代码
     */
    public static void trackMediaLogin(String mediaType, String source, String countryCode) {
        // All three values are put unconditionally and sent as MediaLogin; a null value omits its
        // key.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_type", mediaType);
            prop.put("media_source", source);
            prop.put("country_code", countryCode);
            trackLogin(prop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 为H5注入SDK代码
     *
     * @param webView
     */
    public static void injectWebView(WebView webView) {
        // Passes the WebView to the SDK bridge that init(Context) enabled with
        // enableJavaScriptBridge; any exception is logged with toString.
        try {
            SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void setUserInformation(UserInformation info) {
        // A null info sends nothing. Otherwise the four profile fields, the device id and the IMEI
        // go out together in one overwriting profileSet call.
        if (info == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            prop.put("information_basic_gender", info.sex);
            prop.put("information_basic_birthdate", info.birthday);
            prop.put("information_job_position", info.job);
            prop.put("information_job_industry", info.industry);
            prop.put("device_id", DeviceUtils.getID(ResourceUtils.getApplicationContext()));
            prop.put("imei", DeviceUtils.getIMEIID(ResourceUtils.getApplicationContext()));
            profileSet(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 内容分享平台
     *
     * @param
     */
    public static void clickContentShare(String contentType, String contentId, String sharePlatform) {
        // Recorded as a MediaClick with a fixed event value, not as MediaShare; the share-platform
        // key here is media_content_shareto, not share_platform.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_content_share");
            prop.put("media_content_type", contentType);//内容类型
            prop.put("media_content_id", contentId); //内容id
            prop.put("media_content_shareto", sharePlatform);//分享平台
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 开通订阅
     *
     * @param
     */
    public static void clickContentFollow(String contentType, String contentId, String source) {
        // Like clickContentFollow's share counterpart above, this is a MediaClick with a fixed
        // value; the source goes under media_subscribe_location.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_content_subscribe");
            prop.put("media_content_type", contentType);//内容类型
            prop.put("media_content_id", contentId); //内容id
            prop.put("media_subscribe_location", source);//订阅位置
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 机构-栏目内列表，文章详情
     *
     * @param id id
     */
    public static void pageFreeReadList(String id) {
        // The three page methods differ only in the fixed event value they hand to
        // pageSpecialColumn.
        pageSpecialColumn("page_probationlist", id);
    }

    public static void pageFreeArticle(String id) {
        pageSpecialColumn("page_probationarticle", id);
    }

    public static void pageGoodsArticle(String id) {
        pageSpecialColumn("page_alreadyboughtarticle", id);
    }

    /**
     * Shared by the three page methods above: the id goes out as media_specialcolumn_id on a
     * MediaPageView.
     */
    private static void pageSpecialColumn(String eventValue, String id) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            prop.put("media_specialcolumn_id", id);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 机构-栏目内列表，文章详情 购买
     *
     * @param id id
     */
    public static void clickSubscribeInFreeArticle(String id) {
        // The four click methods below each pass their own fixed value to the private
        // clickSpecialColumn.
        clickSpecialColumn("click_probationarticle_buy", id);
    }

    /**
     * 栏目购买成功弹窗
     *
     * @param id id
     */
    public static void clickSubscribeLarge(String id) {
        clickSpecialColumn("click_subscibe_done_largescalearticlemodule", id);
    }

    /**
     * 栏目详情，订阅
     *
     * @param id id
     */
    public static void clickSubscribeInSpecialColumn(String id) {
        clickSpecialColumn("click_specialcolumndetails_buy", id);
    }

    /**
     * 栏目详情，试读
     *
     * @param id id
     */
    public static void clickFreeReadInSpecialColumn(String id) {
        clickSpecialColumn("click_specialcolumndetails_probation", id);
    }

    /**
     * The click counterpart of pageSpecialColumn. The public one-argument clickSpecialColumn near
     * the end also routes here, with click_specialcolumn.
     */
    private static void clickSpecialColumn(String eventValue, String id) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            prop.put("media_specialcolumn_id", id);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 开课tab点击
     *
     * @param tabName 栏目tab名称
     */
    public static void clickSpecialColumnTab(String tabName) {
        // The tab name is sent under kaike_tab, a key no other method in this class uses.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_kaike_tab");
            prop.put("kaike_tab", tabName);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 快讯展开
     *
     * @param id
     */
    public static void clickFlashUnFold(String id) {
        // The flash methods pass a fixed value to the private two-argument clickFlash, which sends
        // the id as media_flash_id.
        clickFlash("click_flash_unfold", id);
    }


    /**
     * 快讯评论
     *
     * @param id
     */
    public static void clickFlashComment(String id) {
        clickFlash("click_flash_comment", id);
    }

    /**
     * The public one-argument clickFlash near the end works differently: it goes through event()
     * and also adds a newsflash content type.
     */
    private static void clickFlash(String eventValue, String id) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            prop.put("media_flash_id", id);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 文章详情页 话题
     *
     * @param id 话题id
     */
    public static void clickArticleTopic(String id) {
        // Topic and related-article clicks share clickArticleItem, so the id goes under
        // media_content_id in both.
        clickArticleItem("click_article_topic", id);
    }

    /**
     * 相关文章
     *
     * @param id 相关文章id
     */
    public static void clickArticleRelatedArticle(String id) {
        clickArticleItem("click_article_relatedarticle", id);
    }

    /**
     * 文章音频点击
     *
     * @param id 内容id
     */
    public static void clickArticleAudio(String column, String id) {
        // The first argument is sent as media_event_value and the second as media_content_id, on a
        // MediaClick.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", column);
            prop.put("media_content_id", id);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Shared by the topic and related-article clicks; both values are put without an emptiness
     * check.
     */
    private static void clickArticleItem(String eventValue, String id) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            prop.put("media_content_id", id);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 栏目顺序发生改变-点击完成
     *
     * @param order
     */
    public static void clickColumnOrderDone(String order) {
        // The order string is sent as given, under media_column_order.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_ordercolumn_done");
            prop.put("media_column_order", order);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 从列表中添加栏目
     *
     * @param columnName 栏目名称
     */
    public static void clickColumnAdd(String columnName) {
        // Add and delete send the same columnname key and differ only in the fixed event value.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_column_add");
            prop.put("columnname", columnName);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 从列表中删除栏目
     *
     * @param columnName 栏目名称
     */
    public static void clickColumnDelete(String columnName) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_column_delete");
            prop.put("columnname", columnName);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 入口-资讯频道
     *
     * @param columnName     栏目名称
     * @param columnNameType 栏目类型
     * @param isRefresh      是否为刷新
     */
    public static void pageMediaReadList(String columnName, String columnNameType, boolean isRefresh) {
        // isRefresh picks media_type: true sends refresh and false sends pullup. The event is
        // MediaReadList, not a page view.
        try {
            JSONObject prop = new JSONObject();
            prop.put("columnname", columnName);
            prop.put("media_columnname_type", columnNameType);
            prop.put("media_type", isRefresh ? "refresh" : "pullup");
            trackReadList(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 收到推送消息
     *
     * @param mediaSC 渠道 app_channel 值
     */
    public static void pagePushArrive(String mediaSC) {
        // The caller's value is sent under app_channel, the same key that channel() registers as a
        // super property.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_push_arrive");
            prop.put("app_channel", mediaSC);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 搜索完成返回后的曝光上报
     */
    public static void pageSearchComplete() {
        // Reads the search stored in AppSettings. The page view is sent only when the keyword is
        // non-empty and the count is above zero; for example, keyword ai with count 12 sends
        // search_result as the string 12.
        try {
            SearchCompleteEvent cancelEvent = AppSettings.getSearchCompleteEvent();
            if (cancelEvent != null) {
                String keyword = cancelEvent.getKeyword();
                int result = cancelEvent.getCount();
                if (!TextUtils.isEmpty(keyword) && result > 0) {
                    JSONObject prop = new JSONObject();
                    prop.put("media_event_value", "page_search_complete");
                    prop.put("search_complete_keyword", keyword);
                    prop.put("search_result", String.valueOf(result));
                    trackPageView(prop);
                }
            }
            // The stored search is cleared whether or not the event went out, so it is reported at
            // most once. An exception before this line leaves it stored for the next call.
            AppSettings.clearSearchCompleteEvent();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 搜索结果为空时的曝光上报
     *
     * @param keyword 关键词
     */
    public static void pageSearchEmpty(String keyword) {
        // The keyword is sent as given, so a null keyword omits search_empty_keyword while the
        // page view is still sent.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_search_empty");
            prop.put("search_empty_keyword", keyword);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 音频详情页下载
     *
     * @param id audioId
     */
    public static void clickAudioDetailDownload(String id) {
        // The download click carries only the fixed event value and the audio id.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_audiodetail_download");
            prop.put("media_content_id", id);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 音频播放
     *
     * @param audioId      audioId content id
     * @param audioName    audioName
     * @param isFromKaiKe  是否来自开课：true 来自开课；false 来自专栏（栏目页面）
     */
    public static void clickAudioPlay(String audioId, String audioName, boolean isFromKaiKe) {
        // The flag decides the key for the name: true files it under media_kaike_name, false under
        // media_value_name. The other key is then absent.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_audio_audioplay");
            prop.put("media_content_id", audioId);
            if (isFromKaiKe) {
                prop.put("media_kaike_name", audioName);
            } else {
                prop.put("media_value_name", audioName);
            }
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 音频播放阅读上报
     *
     * @param audioId      audioId content id
     * @param audioName    audioName
     * @param isFromKaiKe  是否来自开课：true 来自开课；false 来自专栏（栏目页面）
     */
    public static void readAudioPlay(String audioId, String audioName, boolean isFromKaiKe) {
        // Has the same properties as clickAudioPlay plus a fixed audio content type, but is sent
        // as MediaRead rather than MediaClick.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_audio_audioplay");
            prop.put("media_content_id", audioId);
            prop.put("media_content_type", "audio");

            if (isFromKaiKe) {
                prop.put("media_kaike_name", audioName);
            } else {
                prop.put("media_value_name", audioName);
            }

            trackRead(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 音频播放进度
     *
     * @param audioId
     * @param audioName
     * @param percentage
     */
    public static void clickAudioPlayPercentage(long audioId, String audioName, int percentage) {
        // The id and percentage are turned into strings before sending; for example, 7301 and 45
        // go out as "7301" and "45".
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_audio_playpercentage");
            prop.put("media_content_id", String.valueOf(audioId));
            prop.put("media_value_name", audioName);
            prop.put("media_read_percentage", String.valueOf(percentage));
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 一级评论 点击
     *
     * @param isReply true 点击评论内容；false 点击回复
     */
    public static void clickCommentArea(boolean isReply) {
        // true maps to comment_content and false to comment_reply in click_area.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_1st_comment");
            prop.put("click_area", isReply ? "comment_content" : "comment_reply");
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 一级评论 复制点击
     *
     * @param commentId
     */
    public static void clickCommentCopy(String commentId) {
        // Uses the key comment_id, while the builder-based comment and like methods use
        // media_comment_id.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_copy_comment");
            prop.put("comment_id", commentId);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 首页弹窗 view
     *
     * @param eventValue 弹窗类型
     */
    public static void pageHomePopup(String eventValue) {
        // Sets only popupbox_type, with no media_event_value, unlike pagePopuoBox.
        try {
            JSONObject prop = new JSONObject();
            prop.put("popupbox_type", eventValue);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 首页弹窗 click
     *
     * @param popupType
     * @param clickType
     */
    public static void clickPopup(String popupType, String clickType) {
        // The click type goes under media_status, next to the fixed home-popup event value.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_homepopupbox");
            prop.put("popupbox_type", popupType);
            prop.put("media_status", clickType);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 我的订阅页面
     *
     * @param type tab名称
     */
    public static void pageSubscriptionMine(String type) {
        // The tab name is sent as subscription_tabname on a MediaPageView.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_subscription_mine");
            prop.put("subscription_tabname", type);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 个人中心-点击签到
     *
     * @param isSign
     * @param isSignMedalItem
     */
    public static void clickMeSignButton(boolean isSign, boolean isSignMedalItem) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_me_sign");
            String signType = isSign ? "signed" : "sign";
            prop.put("sign_type", signType);//sign：点击签到 / signed：点击已签到
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 通用点击事件，具体事件值通过参数配置
     *
     * @param eventValue         事件值
     * @param isUserLoginStatus  是否是登录状态
     */
    public static void clickWithLoginStatus(String eventValue, boolean isUserLoginStatus) {
        // Sends only the event value as a MediaClick.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 通用页面浏览事件，具体事件值通过参数配置
     *
     * @param pageEventValue           事件值
     * @param isUserLoginStatus        是否是登录状态
     */
    public static void pageWithLoginStatus(String pageEventValue, boolean isUserLoginStatus) {
        // Sends only the event value as a MediaPageView.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", pageEventValue);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 弹窗点击
     *
     * @param mediaEventValue
     * @param popBoxType
     */
    public static void clickPopuoBox(String mediaEventValue, String popBoxType) {
        // Has the same two properties as pagePopuoBox, sent as a click instead of a page view.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("popupbox_type", popBoxType);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 公共弹窗pv
     *
     * @param mediaEventValue
     * @param popBoxType
     */
    public static void pagePopuoBox(String mediaEventValue, String popBoxType) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("popupbox_type", popBoxType);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 签到
     *
     * @param from
     */
    public static void trackSign(String from) {
        // Sends MediaSign with only the source. trackSignSource near the end sends the same event
        // through event(), which drops an empty source.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_source", from);
            trackSign2(prop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 神策-阅读
     *
     * @param builder
     */
    public static void trackMediaRead(MediaEventBuilder builder) {
        // A null builder sends nothing.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();

            // The first seven fields are checked only for null, so an empty string is still sent.
            // The fields after them must pass StringUtils.notEmpty.
            if (builder.mediaContentId != null) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (builder.mediaSourcePre != null) {
                prop.put("media_source_pre", builder.mediaSourcePre);
            }

            if (builder.mediaContentType != null) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (builder.mediaSource != null) {
                prop.put("media_source", builder.mediaSource);
            }

            if (builder.mediaEventValue != null) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (builder.mediaEventName != null) {
                prop.put("media_event_name", builder.mediaEventName);
            }

            // The index number is sent whenever it is non-null, zero included.
            if (builder.mediaIndexNumber != null) {
                prop.put("media_index_number", builder.mediaIndexNumber);
            }

            if (StringUtils.notEmpty(builder.operationList)) {
                prop.put("operation_list", builder.operationList);
            }

            if (StringUtils.notEmpty(builder.channelPosition)) {
                prop.put("channel_position", builder.channelPosition);
            }

            if (StringUtils.notEmpty(builder.themeFeed)) {
                prop.put("theme_feed", builder.themeFeed);
            }

            if (StringUtils.notEmpty(builder.liveStatus)) {
                prop.put("live_status", builder.liveStatus);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            // These are the values addReadValueFromPush fills in when the source is push.
            if (StringUtils.notEmpty(builder.getuiId)) {
                prop.put("getui_id", builder.getuiId);
            }

            if (StringUtils.notEmpty(builder.krDeviceId)) {
                prop.put("kr_device_id", builder.krDeviceId);
            }

            if (StringUtils.notEmpty(builder.mediaSourceContentId)) {
                prop.put("media_source_content_id", builder.mediaSourceContentId);
            }

            if (StringUtils.notEmpty(builder.mediaType)) {
                prop.put("media_type", builder.mediaType);
            }

            // All the fields above end up in one MediaRead event.
            trackRead(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策埋点-关注
     *
     * @param builder
     */
    public static void trackMediaFollow(MediaEventBuilder builder) {
        // Every field is optional and needs a non-empty value; the result is sent as MediaFollow.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaStatus)) {
                prop.put("media_status", builder.mediaStatus);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            trackFollow(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 详情页阅读
     *
     * @param builder
     */
    public static void trackDetailMediaRead(MediaEventBuilder builder) {
        // Unlike trackMediaRead, every string field here except mediaSourcePre must be non-empty,
        // and mediaSourceContentId and mediaType are not sent.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaEventName)) {
                prop.put("media_event_name", builder.mediaEventName);
            }

            if (builder.mediaIndexNumber != null) {
                prop.put("media_index_number", builder.mediaIndexNumber);
            }

            if (StringUtils.notEmpty(builder.operationList)) {
                prop.put("operation_list", builder.operationList);
            }

            if (StringUtils.notEmpty(builder.channelPosition)) {
                prop.put("channel_position", builder.channelPosition);
            }

            if (StringUtils.notEmpty(builder.themeFeed)) {
                prop.put("theme_feed", builder.themeFeed);
            }

            if (StringUtils.notEmpty(builder.liveStatus)) {
                prop.put("live_status", builder.liveStatus);
            }

            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.getuiId)) {
                prop.put("getui_id", builder.getuiId);
            }

            if (StringUtils.notEmpty(builder.krDeviceId)) {
                prop.put("kr_device_id", builder.krDeviceId);
            }

            // mediaSourcePre is checked only for null, so an empty previous source is still sent.
            if (builder.mediaSourcePre != null) {
                prop.put("media_source_pre", builder.mediaSourcePre);
            }
            trackRead(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策埋点-点击
     *
     * @param builder
     */
    public static void trackClick(MediaEventBuilder builder) {
        // The builder overload of MediaClick. The string fields need to be non-empty, while the
        // index number, columnStatus, popupboxType and className are sent whenever they are
        // non-null.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaType)) {
                prop.put("media_type", builder.mediaType);
            }

            if (StringUtils.notEmpty(builder.mediaOperationPositionType)) {
                prop.put("media_operation_position_type", builder.mediaOperationPositionType);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaContentUrl)) {
                prop.put("media_content_url", builder.mediaContentUrl);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            if (StringUtils.notEmpty(builder.mediaStatus)) {
                prop.put("media_status", builder.mediaStatus);
            }

            if (StringUtils.notEmpty(builder.mediaPositionType)) {
                prop.put("media_position_type", builder.mediaPositionType);
            }

            if (builder.mediaIndexNumber != null) {
                prop.put("media_index_number", builder.mediaIndexNumber);
            }

            if (builder.columnStatus != null) {
                prop.put("column_status", builder.columnStatus);
            }

            if (builder.popupboxType != null) {
                prop.put("popupbox_type", builder.popupboxType);
            }

            if (builder.className != null) {
                prop.put("class_name", builder.className);
            }

            // The call resolves to trackClick(JSONObject), the MediaClick wrapper, not back to
            // this overload.
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The contentId argument fills media_content_id, and the builder's own content id is not read.
     * The next three builder fields are put as they are, so a null one just omits its key.
     */
    public static void trackMediaRead(String contentId, MediaEventBuilder builder) {
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_id", contentId);
            prop.put("media_content_type", builder.mediaContentType);
            prop.put("media_source", builder.mediaSource);
            prop.put("media_event_value", builder.mediaEventValue);
            if (builder.mediaSourcePre != null) {
                prop.put("media_source_pre", builder.mediaSourcePre);
            }
            trackRead(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点-分享
     *
     * @param contentType 内容类型
     * @param from        媒体来源
     * @param platform    分享平台
     * @param contentId   内容标识id
     */
    public static void trackMediaShare(String contentType, String from, String platform, String contentId) {
        // media_event_click is always click_share, and the source is added only when non-empty;
        // type, platform and id are put as given.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("share_platform", platform);
            prop.put("media_content_id", contentId);
            prop.put("media_event_click", "click_share");

            if (!TextUtils.isEmpty(from)) {
                prop.put("media_source", from);
            }
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点-分享
     *
     * @param platform    分享平台
     * @param contentType 内容类型
     */
    public static void trackMediaShare(String platform, String contentType) {
        // The shortest share variant: only type and platform are sent, with no click marker.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("share_platform", platform);
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点-分享点击
     *
     * @param contentType 内容类型
     * @param from        媒体来源
     * @param contentId   内容标识id
     */
    public static void trackMediaShareClick(String contentType, String from, String contentId) {
        // The same as the four-argument trackMediaShare without a platform.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);

            if (!TextUtils.isEmpty(from)) {
                prop.put("media_source", from);
            }

            prop.put("media_event_click", "click_share");
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点-分享点击
     *
     * @param contentType 内容类型
     * @param from        媒体来源
     * @param contentId   内容标识id
     * @param clickValue  媒体事件值
     */
    public static void trackMediaShareClickWithEventValue(String contentType, String from, String contentId, String clickValue) {
        // Adds an explicit media_event_value to the three-argument share click.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);
            prop.put("media_event_value", clickValue);

            if (!TextUtils.isEmpty(from)) {
                prop.put("media_source", from);
            }

            prop.put("media_event_click", "click_share");
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点-分享点击
     *
     * @param contentType   内容类型
     * @param from          媒体来源
     * @param contentId     内容标识id
     * @param sharePlatform 分享平台
     */
    public static void trackMediaShareClick(String contentType, String from, String contentId, String sharePlatform) {
        // Adds share_platform to the three-argument share click.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);

            if (!TextUtils.isEmpty(from)) {
                prop.put("media_source", from);
            }

            prop.put("share_platform", sharePlatform);
            prop.put("media_event_click", "click_share");
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Combines the platform and the explicit event value; the source is still added only when
     * non-empty.
     */
    public static void trackMediaShareClickWithEventValue(String contentType, String from, String contentId, String sharePlatform, String clickValue) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);
            prop.put("media_event_value", clickValue);

            if (!TextUtils.isEmpty(from)) {
                prop.put("media_source", from);
            }

            prop.put("share_platform", sharePlatform);
            prop.put("media_event_click", "click_share");
            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Every field comes from the builder and is optional, including media_event_click, which the
     * argument-based share methods fix to click_share.
     */
    public static void trackMediaShareClickForSensorBean(MediaEventBuilder builder) {
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaEventName)) {
                prop.put("media_event_name", builder.mediaEventName);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.sharePlatform)) {
                prop.put("share_platform", builder.sharePlatform);
            }

            if (StringUtils.notEmpty(builder.mediaEventClick)) {
                prop.put("media_event_click", builder.mediaEventClick);
            }

            trackShare(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 事件埋点-点赞
     *
     * @param builder
     */
    public static void trackMediaLike(MediaEventBuilder builder) {
        // The builder is read inside the try, so a null builder throws and is only logged. Each
        // field is added only when TextUtils.isEmpty is false.
        try {
            JSONObject prop = new JSONObject();
            if (!TextUtils.isEmpty(builder.mediaCommentId)) {
                prop.put("media_comment_id", builder.mediaCommentId);
            }

            if (!TextUtils.isEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (!TextUtils.isEmpty(builder.mediaStatus)) {
                prop.put("media_status", builder.mediaStatus);
            }

            if (!TextUtils.isEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (!TextUtils.isEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (!TextUtils.isEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            trackLike(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 事件埋点-双击点赞
     *
     * @param builder
     */
    public static void trackDoubleMediaLike(MediaEventBuilder builder) {

        // Differs from trackMediaLike in its field set: it adds media_value_name and leaves out
        // the comment id and the source. It is still sent as MediaLike.
        try {
            JSONObject prop = new JSONObject();
            if (!TextUtils.isEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (!TextUtils.isEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (!TextUtils.isEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (!TextUtils.isEmpty(builder.mediaStatus)) {
                prop.put("media_status", builder.mediaStatus);
            }

            if (!TextUtils.isEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            trackLike(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Used by trackComment: both values are put as given on a MediaComment.
     */
    private static void trackContentType(String contentType, String contentId) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);

            trackComment2(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * A null builder throws inside the try and is only logged. Each of the eight fields is sent
     * only when non-empty.
     */
    public static void trackMediaComment(MediaEventBuilder builder) {

        try {
            JSONObject prop = new JSONObject();
            if (!TextUtils.isEmpty(builder.mediaCommentId)){
                prop.put("media_comment_id", builder.mediaCommentId);
            }

            if (!TextUtils.isEmpty(builder.mediaContentId)){
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (!TextUtils.isEmpty(builder.mediaEventView)) {
                prop.put("media_event_view", builder.mediaEventView);
            }

            if (!TextUtils.isEmpty(builder.mediaEventClick)){
                prop.put("media_event_click", builder.mediaEventClick);
            }

            if (!TextUtils.isEmpty(builder.mediaCommentType)){
                prop.put("media_comment_type", builder.mediaCommentType);
            }

            if (!TextUtils.isEmpty(builder.mediaStatus)){
                prop.put("media_status", builder.mediaStatus);
            }


            if (!TextUtils.isEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (!TextUtils.isEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            trackComment2(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public static void trackComment(String type, String id) {
        // An empty or null type sends nothing.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Maps the comment type to a content type: newsflash becomes flashnews, theme becomes
        // discussion and post becomes article, while vote, audio and video pass through. Any other
        // type, for example moments, sends nothing.
        switch (type) {
            case "newsflash": {
                trackContentType("flashnews", id);
                break;
            }

            case "vote": {
                trackContentType("vote", id);
                break;
            }
            case "theme": {
                trackContentType("discussion", id);
                break;
            }
            case "audio": {
                trackContentType("audio", id);
                break;
            }
            case "video": {
                trackContentType("video", id);
                break;
            }
            case "post": {
                trackContentType("article", id);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 收藏/取消收藏上报
     *
     * @param contentType
     * @param id
     * @param status
     * @param position
     */
    private static void trackFavouriteItem(String contentType, String id, String status, String... position){
        // Type, id and status are always put; status is add or cancel as decided by
        // trackFavourite.
        try{
            JSONObject prop = new JSONObject();

            prop.put("media_content_type", contentType);
            prop.put("media_content_id", id);
            prop.put("media_status", status);

            // Only the first position element is read, and only when it is non-empty.
            if (position != null && position.length > 0 && StringUtils.notEmpty(position[0])){
                prop.put("media_source", position[0]);    //相应的收藏模块值
            }

            trackFavourite2(prop);
        }catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    public static void trackFavourite(String type, String id, boolean isFavourite, String... position) {
        // An empty or null type sends nothing, and so does any type not listed below.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // true sends add and false sends cancel in media_status.
        String status = isFavourite ? "add" : "cancel";

        switch (type) {
            case "newsflash": {
                trackFavouriteItem("flashnews", id, status);
                break;
            }
            case "vote": {
                trackFavouriteItem("vote", id, status);
                break;
            }
            // Only moments and video forward the position, so a source passed with any other type
            // is dropped.
            case "moments": {
                trackFavouriteItem("moments", id, status, position);
                break;
            }
            case "discussion": {
                trackFavouriteItem("discussion", id, status);
                break;
            }
            case "audio": {
                trackFavouriteItem("audio", id, status);
                break;
            }
            case "video": {
                trackFavouriteItem("video", id, status, position);
                break;
            }
            case "post": {
                trackFavouriteItem("article", id, status);
                break;
            }
            case "kaikearticle": {
                trackFavouriteItem("kaikearticle", id, status);
                break;
            }
            case "video_kaike": {
                trackFavouriteItem("video_kaike", id, status);
                break;
            }
            // monographic is recorded under the content type topic, and post under article,
            // further up.
            case "monographic": {
                trackFavouriteItem("topic", id, status);
                break;
            }

            default:
                break;
        }
    }

    /**
     * 神策事件埋点-关注
     *
     * @param from          来源 media_source 值
     * @param type          内容类型 media_content_type
     * @param id            内容id media_content_id
     * @param isNotFollow   true 关注，false 取消关注 media_status
     */
    public static void trackMediaFollow(String from,
                                        String type,
                                        String id,
                                        boolean isNotFollow) {
        // true sends add and false sends cancel as media_status; all values are put as given.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", type);
            prop.put("media_source", from);
            prop.put("media_content_id", id);
            prop.put("media_status", isNotFollow ? "add" : "cancel");

            trackFollow(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 搜索
     *
     * @param key       关键词 search_complete_keyword 值
     * @param from      搜索来源 search_source 值
     * @param hasResult 搜索结果 search_result 值
     */
    public static void trackMediaSearch(String key,
                                        String from,
                                        String hasResult) {
        // hasResult is a string sent as given under search_result; the event is MediaSearch.
        try {
            JSONObject prop = new JSONObject();
            prop.put("search_complete_keyword", key);
            prop.put("search_source", from);
            prop.put("search_result", hasResult);
            trackSearch(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 栏目
     *
     * @param columns       栏目 columns 值
     * @param mediaType     media_type 值
     * @param columnName    栏目名称 columnname 值
     */
    public static void trackMediaColumn(String columns,
                                        String mediaType,
                                        String columnName) {
        // The three values are put as given on a MediaColumn event.
        try {
            JSONObject prop = new JSONObject();
            prop.put("columns", columns);
            prop.put("media_type", mediaType);
            prop.put("columnname", columnName);
            trackColumn(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 项目列表PV page_projectlist
     *
     * @param projectType 内容类型media_content_type
     * @param
     */
    public static void pageProjectList(String projectType) {
        // The project type goes out as media_content_type on a fixed page_projectlist page view.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_projectlist");
            prop.put("media_content_type", projectType);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 项目相关点击
     *
     * @param mediaEventValue 事件值
     * @param projectName     项目名称 media_value_name
     */
    public static void clickProject(String mediaEventValue, String projectName) {
        // The caller chooses the event value, and the project name goes under media_value_name.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("media_value_name", projectName);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 项目卡片pv page_project
     *
     * @param projectName 项目名称
     */
    public static void pageProject(String projectName) {
        // The page counterpart of clickProject with a fixed page_project value.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_project");
            prop.put("media_value_name", projectName);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 订阅项目内容列表pv
     * type:media_value_name
     * id:media_source，为空不上报
     * name:media_content_type
     */
    public static void pageAlbum(String type, String id, String name) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_album");
            prop.put("media_value_name", type);
            prop.put("media_source", id);
            prop.put("media_content_type", name);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 退出事件
     *
     * @param mediaActionValue 行为值
     * @param contentId        内容id
     * @param columnName       栏目名称
     * @param playTime         播放时长（毫秒）
     * @param totalTime        总时长（毫秒）
     */
    public static void pageVideoExit(String mediaActionValue, String contentId, String columnName, long playTime, long totalTime) {
        // An exit at or past the total, such as playTime 120000 with totalTime 120000, is not
        // reported. This also drops a call where both times are 0.
        if (playTime >= totalTime) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaActionValue);
            prop.put("media_content_id", contentId);
            prop.put("media_value_name", columnName);
            prop.put("media_content_type", "video");
            //转换成秒，不足1秒按1秒
            prop.put("media_content_playtime", playTime < 1000 ? 1 : playTime / 1000);
            // For example, 45300 ms played of 120000 sends 45 and 120, and 400 ms played sends 1.
            prop.put("media_content_totaltime", totalTime < 1000 ? 1 : totalTime / 1000);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 开课播放页退出事件
     *
     * @param columnName 专栏id
     * @param contentId  内容id
     * @param playTime   播放时长
     * @param totalTime  总时长
     */
    public static void pageKaikeVideoExit(String columnName, String contentId, long playTime, long totalTime) {

        try {
            // Play time is clamped to the total instead of being skipped, and both times are sent
            // in the units given, without converting to seconds. For example, 130 of 120 sends 120
            // and 120. No media_event_value is set.
            if (playTime > totalTime) {
                playTime = totalTime;
            }

            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnName);
            prop.put("media_content_id", contentId);
            prop.put("media_content_playtime", playTime);
            prop.put("media_content_totaltime", totalTime);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 开课列表播放完成
     *
     * @param id            内容id
     * @param specialcolumnName    专栏id
     */
    public static void pageKaikeVideoPlayFinished(String id, String specialcolumnName) {

        // A fixed page_video_playfinished page view carrying the content id and the column id.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_video_playfinished");
            prop.put("media_content_id", id);
            prop.put("media_specialcolumn_id", specialcolumnName);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 視頻播放完成
     *
     * @param id            内容id
     * @param videoListName 列表名称
     * @param duration      视频总时长(毫秒)
     */
    public static void pageVideoPlayFinished(String id, String videoListName, long duration) {
        try {
            // For example, 2500 becomes 2 and 999 becomes 1, and a zero or negative duration also
            // becomes 1.
            duration = duration < 1000 ? 1 : (duration / 1000); //转换成秒

            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_video_playfinished");
            prop.put("media_content_id", id);
            prop.put("media_value_name", videoListName);
            prop.put("media_content_type", "video");
            prop.put("media_content_totaltime", duration);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 視頻播放完成
     *
     * @param builder Sensor 的事件Bean
     */
    public static void pageVideoPlayFinished(MediaEventBuilder builder) {
        // A null builder throws inside the try and is only logged.
        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            // A total time of 0 is sent as 1 second, and a negative or null one is left out; for
            // example, 61500 ms becomes 61.
            if (builder.mediaContentTotalTime != null && builder.mediaContentTotalTime >= 0) {
                long duration = builder.mediaContentTotalTime < 1000 ? 1 : (builder.mediaContentTotalTime / 1000);
                prop.put("media_content_totaltime", duration);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            // The event value is always page_video_playfinished; the builder's own event value is
            // not read.
            prop.put("media_event_value", "page_video_playfinished");
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * A null builder throws inside the try and is only logged. The four fields are optional and
     * are sent as a MediaPageView.
     */
    public static void backVideoPage(MediaEventBuilder builder) {
        try {
            JSONObject prop = new JSONObject();
            if (!TextUtils.isEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (!TextUtils.isEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (!TextUtils.isEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (!TextUtils.isEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 项目推送开关click_projectpush_pushswitch，开启、关闭用switch_type的on、off区分。
     * media_value_name项目名称
     */
    public static void clickProjectPushSwitch(String mediaValueName, boolean isOpen) {
        // isOpen picks switch_type: true sends on and false sends off.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_projectpush_pushswitch");
            prop.put("media_value_name", mediaValueName);
            String switchType = isOpen ? "on" : "off";
            prop.put("switch_type", switchType);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 评论相关点击
     *
     * @param mediaEventValue 公共属性
     * @param commentId       评论id
     */
    public static void clickComment(String mediaEventValue, String commentId) {
        // The comment id is sent under comment_id, and the caller chooses the event value.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("comment_id", commentId);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 专栏支付成功
     *
     * @param specialId id
     */
    public static void pageSpecialcolumnPaySuccess(String specialId) {
        // The column id goes under media_specialcolumn_id on a fixed pay-success page view.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_specialcolumn_paysuccess");
            prop.put("media_specialcolumn_id", specialId);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 章节点击试听
     */
    public static void clickKaikeFree(String mediaEventValue, String className, String chapterId) {
        // The third argument is sent under chapter_name.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("class_name", className);
            prop.put("chapter_name", chapterId);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * “关于”tab点击
     */
    public static void clickKaikeAbout(String mediaEventValue, String className, String chapterId) {
        // Has the same shape as clickKaikeFree, but the third argument goes under
        // media_specialcolumn_id.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", mediaEventValue);
            prop.put("class_name", className);
            prop.put("media_specialcolumn_id", chapterId);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 神策事件埋点 - 对话框
     *
     * @param type       内容类型 media_content_type 值
     * @param eventValue 媒体事件 media_event_value 值
     */
    public static void trackMediaDialog(String type, String eventValue) {
        // Both values are put as given and sent as the MediaDialogue event.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", type);
            prop.put("media_event_value", eventValue);
            trackDialog(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 栏目编辑弹窗
     */
    public static void trackChangeChannelPage() {
        // A fixed page_popupbox page view with popupbox_type columnedit.
        try {
            JSONObject prop = new JSONObject();
            prop.put("popupbox_type", "columnedit");
            prop.put("media_event_value", "page_popupbox");
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 埋点-app
     *
     * @param json 含 type 和 properties 的json
     */
    public static void appTrack(String json) {
        // An empty or null string sends nothing.
        if (StringUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The type field becomes the event name and properties becomes the property object.
            // org.json's optString returns an empty string when type is absent, which track2
            // drops. optJSONObject returns null when properties is absent, which sends a name-only
            // event. Malformed JSON is swallowed without a log entry.
            track2(jsonObject.optString("type"), jsonObject.optJSONObject("properties"));
        } catch (Exception e) {
        }
    }

    /**
     * 个推上报
     */
    public static void trackGTBind() {
        // The login check becomes text, for example login=true or login=false, sent as
        // error_detail on a MediaError event.
        try {
            JSONObject prop = new JSONObject();
            prop.put("module", "getui");
            prop.put("error_detail", "login=" + UserManager.getInstance().isLogin());// 登录或未登录
            track2("MediaError", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 开课用户属性，只设置一次
     */
    public static void KaikeProfileSetOnce() {
        // Set-once profile property: the SDK keeps the first value written for kaike_user.
        try {
            JSONObject prop = new JSONObject();
            prop.put("kaike_user", true);
            SensorsDataAPI.sharedInstance().profileSetOnce(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * Kaike Page
     */
    public static void tracKaiKeHomeVisit() {
        // A null property object takes track2's name-only path, which skips the super-property
        // check.
        try {
            track2("KaiKe_HomeVisit", null);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 用户访问机构栏目页
     *
     * @param columnId     栏目ID
     * @param columnName   栏目名称
     * @param price        栏目价格
     * @param isPurchased  是否购买过
     * @param previewType  来源
     */
    public static void tracKaiKeColumnVisit(String columnId, String columnName, String price, boolean isPurchased, String previewType) {
        // is_buy is sent as a JSON boolean, and all other values are put as given.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("specialcolumn_price", price);
            prop.put("is_buy", isPurchased);
            prop.put("media_source", previewType);
            track2("KaiKe_ColumnVisit", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 用户访问试读课程列表
     *
     * @param columnId   栏目ID
     * @param columnName 栏目名称
     * @param price      栏目价格
     */
    public static void tracKaiKeProbationListVist(String columnId, String columnName, String price) {
        // Sends column id, name and price on KaiKe_ProbationListVisit, with no content id.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("specialcolumn_price", price);

            track2("KaiKe_ProbationListVisit", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 用户访问试读文章详情
     *
     * @param columnId   栏目ID
     * @param columnName 栏目名称
     * @param price      栏目价格
     * @param contentId  contentId
     */
    public static void tracKaiKeProbationDetailVisit(String columnId, String columnName, String price, String contentId) {
        // Adds the content id to the probation-list properties and sends them under its own event
        // name.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("specialcolumn_price", price);
            prop.put("media_content_id", contentId);

            track2("KaiKe_ProbationDetailVisit", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 开课视频详情
     *
     * @param columnId   栏目ID
     * @param columnName 栏目名称
     * @param isPurchased  是否购买
     * @param contentId  contentId
     */
    public static void trackKaikeVideoDetail(String columnId, String columnName, boolean isPurchased, String contentId) {
        // Sends is_buy as a boolean next to the column and content ids.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("is_buy", isPurchased);
            prop.put("media_content_id", contentId);

            track2("KaiKe_ProbationDetailVisit", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 产生订单
     *
     * @param columnId
     * @param price
     * @param contentId 交易id
     */
    public static void tracKaiKeOrder(String columnId, String price, String contentId) {
        // The third argument goes under specialcolumn_trade_id, next to the column id and price.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("specialcolumn_price", price);
            prop.put("specialcolumn_trade_id", contentId);

            track2("KaiKe_Order", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 交易成功
     *
     * @param columnId
     * @param tradeId
     * @param columnName
     * @param price
     */
    public static void trackKaiKePaySuccess(String columnId, String tradeId, String columnName, String price) {
        // Sends the trade id and column details on KaiKe_PaySuccess.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("specialcolumn_trade_id", tradeId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("specialcolumn_price", price);

            track2("KaiKe_PaySuccess", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 用户进入学习
     *
     * @param columnId
     * @param columnName
     * @param contentType
     * @param contentId
     */
    public static void tracKaiKeLearn(String columnId, String columnName, String contentType, String contentId) {
        // Sends column and content details on KaiKe_Learn.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("media_content_type", contentType);
            prop.put("media_content_id", contentId);

            track2("KaiKe_Learn", prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 用户查看已购买过的列表
     *
     * @param columnId
     * @param columnName
     * @param contentSource
     */
    public static void trackKaikeLearnList(String columnId, String columnName, String contentSource) {
        // Only JSONException is caught here, and it is printed rather than logged through Logger.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_specialcolumn_id", columnId);
            prop.put("media_specialcolumn_name", columnName);
            prop.put("media_source", contentSource);

            track2("KaiKe_LearnList", prop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 未购买的课程详情页
     */
    public static void pageKaikeNopaydetail() {
        // A fixed page view with no other property.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "page_kaike_nopaydetail");
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 搜索结果排序类型
     *
     * @param rankName
     */
    public static void tracSearchResualtSort(String rankName) {
        // The rank name goes under rank_name on a fixed search-rank click.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_searchresult_rank");
            prop.put("rank_name", rankName);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 根据启动url判断页面类型
     *
     * @param from
     * @return
     */
    public static String getMediaAppLaunchPageType(String from) {
        // Any of the eight markers anywhere in the string gives reflow_page, and empty or null
        // input gives common_page. For example, a launch string ending in ?id=9&channel=qq gives
        // reflow_page. Matching is by substring, so a longer value starting with one of these
        // markers also counts.
        if (StringUtils.notEmpty(from)
                && (from.contains("channel=wechat")
                || from.contains("channel=moments")
                || from.contains("channel=qq")
                || from.contains("channel=weibo")
                || from.contains("channel=copy_url")
                || from.contains("channel=underline_share")
                || from.contains("channel=article_barcode")
                || from.contains("channel=barcode"))) {

            return "reflow_page";
        } else {
            return "common_page";
        }
    }

    /**
     * 获取channel
     *
     * @param from
     * @return
     */
    public static String getMediaAppLaunchChannel(String from) {
        // Each marker is checked on its own, and a later match overwrites an earlier one. A string
        // containing both channel=wechat and channel=weibo therefore yields weibo. No match, or
        // empty or null input, returns an empty string.
        String channel = "";

        if (StringUtils.notEmpty(from)) {
            if (from.contains("channel=wechat")) {
                channel = "wechat";
            }

            if (from.contains("channel=moments")) {
                channel = "moments";
            }

            if (from.contains("channel=qq")) {
                channel = "qq";
            }

            if (from.contains("channel=weibo")) {
                channel = "weibo";
            }

            if (from.contains("channel=copy_url")) {
                channel = "copy_url";
            }

            if (from.contains("channel=underline_share")) {
                channel = "underline_share";
            }

            if (from.contains("channel=article_barcode")) {
                channel = "article_barcode";
            }

            if (from.contains("channel=barcode")) {
                channel = "barcode";
            }
        }

        return channel;
    }

    /**
     * The name is sent as media_event_value on the BehavioralEvent event.
     */
    public static void trackBehavioralEvent(String eventName) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventName);
            trackBehavior(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 广告上报
     */
    public static void trackAppAd(String operateType, long positionId, long contentId) {
        // The operate type is optional. The position id and content id are always sent as numbers,
        // zero included.
        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(operateType)) {
                prop.put("operate_type", operateType);
            }
            prop.put("position_id", positionId);
            prop.put("media_content_id", contentId);
            trackAd(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 栏目状态
     *
     * @param columns_status 栏目状态
     */
    public static void columnStatus(String columns_status) {
        // The status is the only property on this MediaClick.
        try {
            JSONObject prop = new JSONObject();
            prop.put("column_status", columns_status);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 开屏广告打点
     *
     * @param keynode
     * @param isLoadSuccess
     * @param adType
     */
    public static void trackLogoAdAnalyze(String keynode, boolean isLoadSuccess, String adType) {
        // identifier is the current time in milliseconds, so two calls in the same millisecond get
        // the same value. The status is success or error, taken from isLoadSuccess.
        try {
            JSONObject prop = new JSONObject();
            prop.put("keyNode", keynode);
            if (StringUtils.notEmpty(adType)) {
                prop.put("adType", adType);
            }
            prop.put("status", isLoadSuccess ? "success" : "error");
            prop.put("biz", "launchAd");
            prop.put("identifier", System.currentTimeMillis());
            trackBizAnalyze(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }


    /**
     * 合集页面浏览
     */
    public static void trackCollectionPage(String eventValue) {
        // The caller chooses the event value, which is the only property on this page view.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", eventValue);
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 举报
     */
    public static void trackReport(String contentType, String clikValue) {
        // Type and value are put as given on a MediaClick.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_content_type", contentType);
            prop.put("media_event_value", clikValue);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 举报点击事件，没有值的字段不设置
     *
     * @param builder
     */
    public static void trackReportByBean(MediaEventBuilder builder) {
        // A null builder sends nothing; the four properties are added only when non-empty.
        if (builder == null) {
            return;
        }

        JSONObject prop = new JSONObject();
        try {
            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            trackClick(prop);
        } catch (Exception e) {
        }
    }

    /**
     * 推送管理点击
     */
    public static void trackClickPushManage(String contentType, boolean isClickManage) {
        // The first argument is sent as media_event_value, and it is the only property on this
        // click.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", contentType);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 推送开关用户属性
     *
     * @param pushComment
     * @param pushCommentWriter
     * @param pushFollowWriter
     * @param pushFollowNewsFlash
     * @param pushFollowColumn
     */
    public static void PushStatusProfileSet(Integer pushComment, Integer pushCommentWriter, Integer pushFollowWriter,
                                            Integer pushFollowNewsFlash, Integer pushFollowColumn) {
        // Each switch that is null is left out. A value of 1 writes on and any other value writes
        // off; for example, 1, 0 and 2 give on, off and off.
        try {
            JSONObject prop = new JSONObject();

            // push_comment_writer is written only for authors, so a non-author's profile keeps
            // whatever value was stored before.
            if (pushCommentWriter != null && UserManager.getInstance().isAuthor()) {
                String commentWriter = pushCommentWriter == 1 ? "on" : "off";
                prop.put("push_comment_writer", commentWriter);
            }
            if (pushComment != null) {
                String comment = pushComment == 1 ? "on" : "off";
                prop.put("push_comment", comment);
            }
            if (pushFollowWriter != null) {
                String followWriter = pushFollowWriter == 1 ? "on" : "off";
                prop.put("push_follow_writer", followWriter);
            }
            if (pushFollowNewsFlash != null) {
                String followNewsFlash = pushFollowNewsFlash == 1 ? "on" : "off";
                prop.put("push_follow_newsflash", followNewsFlash);
            }
            if (pushFollowColumn != null) {
                String followColumn = pushFollowColumn == 1 ? "on" : "off";
                prop.put("push_follow_column", followColumn);
            }
            profileSet(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The mode string is sent as given under mode_status.
     */
    public static void trackDarkMode(String darkMode) {
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", "click_darkmode");
            prop.put("mode_status", darkMode);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 个人中心用户身份信息
     *
     * @param userIdentity
     */
    public static void userIdentity(String userIdentity) {
        // Overwrites user_identity each time, while launchProfileSetOnce writes the same key only
        // when it has no value yet.
        try {
            JSONObject prop = new JSONObject();
            prop.put("user_identity", userIdentity);
            profileSet(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 视频pv统计
     *
     * @param sensorBean
     */
    public static void pageVideoSet(MediaEventBuilder sensorBean) {
        // A null builder sends nothing; each of the four fields is sent only when non-empty.
        if (sensorBean == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(sensorBean.mediaEventValue)) {
                prop.put("media_event_value", sensorBean.mediaEventValue);
            }
            if (StringUtils.notEmpty(sensorBean.mediaValueName)) {
                prop.put("media_value_name", sensorBean.mediaValueName);
            }
            if (StringUtils.notEmpty(sensorBean.mediaSource)) {
                prop.put("media_source", sensorBean.mediaSource);
            }
            if (StringUtils.notEmpty(sensorBean.mediaColumnNameType)) {
                prop.put("media_columnname_type", sensorBean.mediaColumnNameType);
            }

            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 竖版视频阅读打点
     *
     * @param sensorBean
     */
    public static void readVerticalVideoSet(MediaEventBuilder sensorBean) {
        // A null builder sends nothing.
        if (sensorBean == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();

            if (StringUtils.notEmpty(sensorBean.mediaSource)) {
                prop.put("media_source", sensorBean.mediaSource);
            }

            if (StringUtils.notEmpty(sensorBean.mediaValueName)) {
                prop.put("media_value_name", sensorBean.mediaValueName);
            }

            if (StringUtils.notEmpty(sensorBean.mediaContentId)) {
                prop.put("media_content_id", sensorBean.mediaContentId);
            }

            if (sensorBean.mediaIndexNumber != null) {
                prop.put("media_index_number", sensorBean.mediaIndexNumber);
            }
            //“推荐”“精选”保留原事件值，其余统一为 page_chainbroadcast
            if (TextUtils.equals(sensorBean.mediaEventValue, "\u63a8\u8350")
                    || TextUtils.equals(sensorBean.mediaEventValue, "\u7cbe\u9009")) {
                prop.put("media_event_value", sensorBean.mediaEventValue);
            } else {
                // Any other value, including null or an empty one, is sent as page_chainbroadcast.
                prop.put("media_event_value", "page_chainbroadcast");
            }

            // The content type is always video here, whatever the builder holds.
            prop.put("media_content_type", "video");
            //栏目名称 实际使用当前栏目名
            prop.put("media_columnname_type", KrApplication.currentSCButtomNav);

            // The previous source is checked only for null, so an empty string is still sent.
            if (sensorBean.mediaSourcePre != null) {
                prop.put("media_source_pre", sensorBean.mediaSourcePre);
            }

            trackRead(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 点击倍速按钮
     *
     * @param audioId    media_event_value 值
     * @param value_name 倍速按钮倍速值
     */
    public static void clickVideoSpeedBtn(String audioId, String value_name) {

        // The first argument is sent as media_event_value and the second as media_value_name.
        try {
            JSONObject prop = new JSONObject();
            prop.put("media_event_value", audioId);
            prop.put("media_value_name", value_name);
            trackClick(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * 内容曝光
     *
     * @param builder
     */
    public static void mediaExposure(MediaEventBuilder builder) {

        // A null builder sends nothing. Every string field needs a non-empty value, while the
        // index number is sent whenever it is non-null; the result goes out as MediaExposure.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            if (builder.mediaIndexNumber != null) {
                prop.put("media_index_number", builder.mediaIndexNumber);
            }

            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaEventName)) {
                prop.put("media_event_name", builder.mediaEventName);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaPositionType)) {
                prop.put("media_position_type", builder.mediaPositionType);
            }

            if (StringUtils.notEmpty(builder.mediaOperationPositionType)) {
                prop.put("media_operation_position_type", builder.mediaOperationPositionType);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaContentUrl)) {
                prop.put("media_content_url", builder.mediaContentUrl);
            }

            if (StringUtils.notEmpty(builder.mediaType)) {
                prop.put("media_type", builder.mediaType);
            }

            if (StringUtils.notEmpty(builder.mediaId)) {
                prop.put("media_id", builder.mediaId);
            }

            trackMediaExposure(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }


    /**
     * media pv 事件上报
     *
     * @param builder Sensor 的事件Bean
     */
    public static void mediaPageView(MediaEventBuilder builder) {
        // A null builder sends nothing.
        if (builder == null) {
            return;
        }

        try {
            JSONObject prop = new JSONObject();
            if (StringUtils.notEmpty(builder.mediaEventValue)) {
                prop.put("media_event_value", builder.mediaEventValue);
            }

            if (StringUtils.notEmpty(builder.mediaContentId)) {
                prop.put("media_content_id", builder.mediaContentId);
            }

            if (StringUtils.notEmpty(builder.mediaType)) {
                prop.put("media_type", builder.mediaType);
            }

            // Times are converted from milliseconds to whole seconds with a floor of 1. For
            // example, 90500 becomes 90, and 0 or 300 becomes 1; a negative or null value is left
            // out.
            if (builder.mediaContentPlayTime != null && builder.mediaContentPlayTime >= 0) {
                long playtime = builder.mediaContentPlayTime < 1000 ? 1 : (builder.mediaContentPlayTime / 1000);
                prop.put("media_content_playtime", playtime);
            }
            if (builder.mediaContentTotalTime != null && builder.mediaContentTotalTime >= 0) {
                long duration = builder.mediaContentTotalTime < 1000 ? 1 : (builder.mediaContentTotalTime / 1000);
                prop.put("media_content_totaltime", duration);
            }
            if (StringUtils.notEmpty(builder.mediaSource)) {
                prop.put("media_source", builder.mediaSource);
            }

            if (StringUtils.notEmpty(builder.mediaSourceName)) {
                prop.put("media_source_name", builder.mediaSourceName);
            }

            if (StringUtils.notEmpty(builder.mediaContentType)) {
                prop.put("media_content_type", builder.mediaContentType);
            }

            if (StringUtils.notEmpty(builder.mediaColumnNameType)) {
                prop.put("media_columnname_type", builder.mediaColumnNameType);
            }

            if (StringUtils.notEmpty(builder.mediaValueName)) {
                prop.put("media_value_name", builder.mediaValueName);
            }

            if (StringUtils.notEmpty(builder.mediaEventName)) {
                prop.put("media_event_name", builder.mediaEventName);
            }

            if (StringUtils.notEmpty(builder.popupboxType)) {
                prop.put("popupbox_type", builder.popupboxType);
            }

            // All the optional fields above end up in one MediaPageView event.
            trackPageView(prop);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The wrappers below each fix one event name and forward to track2; this one serves every
     * page-view method.
     */
    private static void trackPageView(JSONObject prop) {
        track2("MediaPageView", prop);
    }

    /**
     * MediaClick 事件
     *
     * @param prop
     */
    public static void trackClick(JSONObject prop) {
        // Public, unlike the other wrappers, so code outside this class can send a prebuilt
        // property object as MediaClick.
        track2("MediaClick", prop);
    }

    /**
     * Used by trackSign. trackSignSource sends MediaSign through event() instead.
     */
    private static void trackSign2(JSONObject prop) {
        track2("MediaSign", prop);
    }

    private static void trackLogin(JSONObject prop) {
        track2("MediaLogin", prop);
    }

    private static void trackSearch(JSONObject prop) {
        track2("MediaSearch", prop);
    }

    /**
     * The shared sink for the read methods, including readAudioPlay and readVerticalVideoSet.
     */
    private static void trackRead(JSONObject prop) {
        track2("MediaRead", prop);
    }

    private static void trackAd(JSONObject prop) {
        track2("MediaAppAD", prop);
    }

    private static void trackReadList(JSONObject prop) {
        track2("MediaReadList", prop);
    }

    private static void trackColumn(JSONObject prop) {
        track2("MediaColumn", prop);
    }

    private static void trackFollow(JSONObject prop) {
        track2("MediaFollow", prop);
    }

    private static void trackFavourite2(JSONObject prop) {
        track2("MediaFavourite", prop);
    }

    private static void trackComment2(JSONObject prop) {
        track2("MediaComment", prop);
    }

    private static void trackLike(JSONObject prop) {
        track2("MediaLike", prop);
    }

    private static void trackShare(JSONObject prop) {
        track2("MediaShare", prop);
    }

    /**
     * The event name sent here is MediaDialogue.
     */
    private static void trackDialog(JSONObject prop) {
        track2("MediaDialogue", prop);
    }

    /**
     * 行为事件
     *
     * @param prop
     */
    private static void trackBehavior(JSONObject prop) {
        track2("BehavioralEvent", prop);
    }

    /**
     * 业务分析事件
     *
     * @param prop
     */
    private static void trackBizAnalyze(JSONObject prop) {
        track2("mediaAppBizAnalyze", prop);
    }
    
    /**
     * 媒体曝光事件
     *
     * @param prop
     */
    private static void trackMediaExposure(JSONObject prop) {
        track2("MediaExposure", prop);
    }

    /**
     * Maps six numeric type ids to content type names, and every other id returns null. For
     * example, 60 gives video while 30 gives null, so callers have to handle null.
     */
    public static String convertModel(int type) {
        String modelName;
        switch (type) {
            case 1:
                modelName = "otherH5";
                break;
            case 10:
                modelName = "article";
                break;
            case 20:
                modelName = "flashnews";
                break;
            case 60:
                modelName = "video";
                break;
            case 2000:
                modelName = "theme";
                break;
            case 5000:
                modelName = "topic";
                break;
            default:
                modelName = null;
                break;
        }
        return modelName;

    }

    /**
     * Maps twelve ids. For 10, 20, 60 and 5000 it returns the same names as convertModel, and it
     * adds others, such as 30 giving discussion. An unlisted id returns null.
     */
    public static String coverCommentSC(int articleTypeId) {
        String modelName;
        switch (articleTypeId) {
            case 4:
                modelName = "video_portrait";
                break;
            case 10:
                modelName = "article";
                break;
            case 20:
                modelName = "flashnews";
                break;
            case 30:
                modelName = "discussion";
                break;
            case 40:
                modelName = "vote";
                break;
            case 50:
                modelName = "audio";
                break;
            case 60:
                modelName = "video";
                break;
            case 80:
                modelName = "investornews";
                break;
            case 100000:
                modelName = "kaikearticle";
                break;
            case 120:
                modelName = "moments";
                break;
            case 600000:
                modelName = "video_kaike";
                break;
            case 5000:
                modelName = "topic";
                break;
            default:
                modelName = null;
                break;
        }
        return modelName;

    }

    // ------------------------------------------------------------------ events of the older screens

    /** Sends the event with the given property pairs (name, value, ...); empty values are left out. */
    private static void event(String eventName, Object... pairs) {
        // Only JSONException is caught here; track2 catches its own failures.
        try {
            JSONObject prop = new JSONObject();
            // Reads pairs as key then value. An odd trailing key has no value and is ignored; for
            // example, the arguments a, x, b give only a=x.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                Object value = pairs[i + 1];
                // A null or empty String value skips its pair. Other types, such as a Boolean, are
                // always kept, and a key is turned into text with String.valueOf.
                if (value == null || (value instanceof String && ((String) value).isEmpty())) {
                    continue;
                }
                prop.put(String.valueOf(pairs[i]), value);
            }
            // The property object is never null here, so the event always takes track2's branch
            // with the super-property check, even when every pair was skipped.
            track2(eventName, prop);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * The index is sent as a string, unlike trackClick(String, int), which sends a number.
     */
    public static void clickArticle(String contentType, String contentId, String indexNumber) {
        event("MediaClick", "media_event_value", "click_article", "media_content_type", contentType,
                "media_content_id", contentId, "media_index_number", indexNumber);
    }

    public static void clickArticleLikeSave(String eventValue, String articleId) {
        event("MediaClick", "media_event_value", eventValue, "media_content_type", "article", "media_content_id", articleId);
    }

    public static void clickAudioChannelColumn(String columnName) {
        event("MediaClick", "media_event_value", "click_audio_channel_column", "media_value_name", columnName);
    }

    public static void clickAudioChannelLatest(String audioId) {
        event("MediaClick", "media_event_value", "click_audio_channel_latest", "media_content_type", "audio",
                "media_content_id", audioId);
    }

    public static void clickBanner(String bannerValue) {
        event("MediaClick", "media_event_value", "click_banner", "banner_value", bannerValue);
    }

    public static void clickColumnClose(String columns) {
        event("MediaClick", "media_event_value", "click_column_close", "media_value_name", columns);
    }

    public static void clickColumnName(String columnName) {
        event("MediaClick", "media_event_value", "click_column_name", "columnname", columnName);
    }

    public static void clickContentFavorite(String contentType, String contentId) {
        event("MediaClick", "media_event_value", "click_content_favorite", "media_content_type", contentType,
                "media_content_id", contentId);
    }

    public static void clickDiscoverHotColumn(String title) {
        event("MediaClick", "media_event_value", "click_discover_hot_column", "media_value_name", title);
    }

    public static void clickDiscoverTopic(String topicId) {
        event("MediaClick", "media_event_value", "click_discover_topic", "media_content_type", "topic", "media_content_id", topicId);
    }

    public static void clickDiscussSent(String contentType, String title, String contentId) {
        event("MediaClick", "media_event_value", "click_discuss_sent", "media_content_type", contentType,
                "media_value_name", title, "media_content_id", contentId);
    }

    /**
     * The public one-argument clickFlash goes through event() and adds a newsflash content type.
     * The private two-argument clickFlash above does not add it.
     */
    public static void clickFlash(String flashId) {
        event("MediaClick", "media_event_value", "click_flash", "media_content_type", "newsflash", "media_flash_id", flashId);
    }

    /**
     * The three follow-list clicks differ only in the fixed content type they send.
     */
    public static void clickFollowListArticle(String order, String contentId) {
        event("MediaClick", "media_event_value", "click_follow_list", "media_content_type", "article",
                "media_index_number", order, "media_content_id", contentId);
    }

    public static void clickFollowListAudio(String order, String contentId) {
        event("MediaClick", "media_event_value", "click_follow_list", "media_content_type", "audio",
                "media_index_number", order, "media_content_id", contentId);
    }

    public static void clickFollowListVideo(String order, String contentId) {
        event("MediaClick", "media_event_value", "click_follow_list", "media_content_type", "video",
                "media_index_number", order, "media_content_id", contentId);
    }

    public static void clickGroupName(String groupName) {
        event("MediaClick", "media_event_value", "click_group_name", "media_value_name", groupName);
    }

    public static void clickIndexNumber(String indexNumber) {
        event("MediaClick", "media_event_value", "click_search_result", "media_index_number", indexNumber);
    }

    /**
     * The invest and recommend banner clicks share one layout and differ only in the fixed event
     * value.
     */
    public static void clickInvestBanner(String feedName, String order, String contentType, String contentId) {
        event("MediaClick", "media_event_value", "click_invest_banner", "media_source", feedName,
                "media_index_number", order, "media_content_type", contentType, "media_content_id", contentId);
    }

    public static void clickRecommendBanner(String feedName, String order, String contentType, String contentId) {
        event("MediaClick", "media_event_value", "click_recommend_banner", "media_source", feedName,
                "media_index_number", order, "media_content_type", contentType, "media_content_id", contentId);
    }

    /**
     * success picks media_status: true sends success and false sends fail.
     */
    public static void clickInviteFriends(String eventValue, String platform, boolean success) {
        event("MediaClick", "media_event_value", eventValue, "share_platform", platform, "media_status",
                success ? "success" : "fail");
    }

    public static void clickMePushInfoOpen(String contentType) {
        event("MediaClick", "media_event_value", "click_me_pushinfo_open", "media_content_type", contentType);
    }

    public static void clickMediaTopicName(String topicName) {
        event("MediaClick", "media_event_value", "click_media_topic_name", "media_value_name", topicName);
    }

    /**
     * The five reference clicks below pass their fixed value here; the domain goes under
     * media_value_name.
     */
    private static void clickReference(String eventValue, String domain, String articleId) {
        event("MediaClick", "media_event_value", eventValue, "media_value_name", domain, "media_content_id", articleId);
    }

    public static void clickReferenceBP(String domain, String articleId) {
        clickReference("click_BP", domain, articleId);
    }

    public static void clickReferenceDownloadBP(String domain, String articleId) {
        clickReference("click_download_BP", domain, articleId);
    }

    public static void clickReferenceOpenBP(String domain, String articleId) {
        clickReference("click_open_BP", domain, articleId);
    }

    public static void clickReferenceSendEmail(String domain, String articleId) {
        clickReference("click_send_email", domain, articleId);
    }

    public static void clickReferencePhoneOrWechat(String domain, String articleId) {
        clickReference("click_phone_wechat", domain, articleId);
    }

    /**
     * The six-argument overload lets the caller choose the event value and adds the institution,
     * user name and contact properties. Any empty one is dropped by event().
     */
    public static void clickReferencePhoneOrWechat(String eventValue, String referenceId, String articleId, String institutionName,
            String realName, String contactInfo) {
        event("MediaClick", "media_event_value", eventValue, "media_specialcolumn_id", referenceId, "media_content_id", articleId,
                "media_institution_name", institutionName, "media_user_name", realName, "media_contact_info", contactInfo);
    }

    /**
     * The click and page variants send the same three keys under MediaClick and MediaPageView.
     */
    public static void clickReferenceNameAndId(String eventValue, String referenceId, String articleId) {
        event("MediaClick", "media_event_value", eventValue, "media_specialcolumn_id", referenceId, "media_content_id", articleId);
    }

    public static void pageReferenceNameAndId(String eventValue, String referenceId, String articleId) {
        event("MediaPageView", "media_event_value", eventValue, "media_specialcolumn_id", referenceId, "media_content_id", articleId);
    }

    public static void pageReferenceArticle(String articleId) {
        event("MediaPageView", "media_event_value", "page_ir_article", "media_content_id", articleId);
    }

    /**
     * open picks media_status: true sends open and false sends close, unlike
     * clickProjectPushSwitch, which uses on and off.
     */
    public static void clickSettingPushSwitch(String switchName, boolean open) {
        event("MediaClick", "media_event_value", "click_setting_push_switch", "media_value_name", switchName,
                "media_status", open ? "open" : "close");
    }

    /**
     * Routes to the private two-argument clickSpecialColumn with click_specialcolumn, so the id
     * goes under media_specialcolumn_id.
     */
    public static void clickSpecialColumn(String columnId) {
        clickSpecialColumn("click_specialcolumn", columnId);
    }

    /**
     * Forwards its arguments unchanged to clickSubscribeAllBanner.
     */
    public static void clickSubscibeAllBanner(String contentId, String contentType) {
        clickSubscribeAllBanner(contentId, contentType);
    }

    public static void clickSubscribeAllBanner(String contentId, String contentType) {
        event("MediaClick", "media_event_value", "click_subscribe_all_banner", "media_content_id", contentId,
                "media_content_type", contentType);
    }

    /**
     * The column id is turned into text first, so a null columnId arrives as the text null, which
     * event() does not drop.
     */
    public static void clickWithColumnId(String eventValue, Object columnId) {
        event("MediaClick", "media_event_value", eventValue, "media_specialcolumn_id", String.valueOf(columnId));
    }

    /**
     * The page counterpart of clickWithColumnId, with the same String.valueOf conversion.
     */
    public static void pageWithColumnId(String eventValue, Object columnId) {
        event("MediaPageView", "media_event_value", eventValue, "media_specialcolumn_id", String.valueOf(columnId));
    }

    /**
     * A set-once write of user_identity: a value already stored, for example by userIdentity, is
     * kept.
     */
    public static void launchProfileSetOnce(String identity) {
        try {
            JSONObject profile = new JSONObject();
            profile.put("user_identity", identity);
            SensorsDataAPI.sharedInstance().profileSetOnce(profile);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * loadType is sent as media_event_value here, while pageMediaReadList sends the load kind as
     * media_type.
     */
    public static void pageHomeList(String feedName, String loadType) {
        event("MediaReadList", "media_source", feedName, "media_event_value", loadType);
    }

    public static void pageTopicDetail(String topicId) {
        event("MediaPageView", "media_event_value", "page_topic_detail", "media_content_type", "topic", "media_content_id", topicId);
    }

    /**
     * Forwards the name to trackPage unchanged.
     */
    public static void pageTrack(String pageName) {
        trackPage(pageName);
    }

    public static void pageVideo(String videoId) {
        event("MediaPageView", "media_event_value", "page_video", "media_content_type", "video", "media_content_id", videoId);
    }

    public static void pushClick(String contentType, String contentId) {
        event("MediaClick", "media_event_value", "click_push", "media_content_type", contentType, "media_content_id", contentId);
    }

    /**
     * A MediaClick with only the fixed event value.
     */
    public static void showStationAnim() {
        event("MediaClick", "media_event_value", "show_station_anim");
    }

    /**
     * Unlike trackMediaAppLaunch, this does not call init() or the first-launch and retention
     * check, and it sends only app_channel.
     */
    public static void trackAppLaunch() {
        event("MediaAppLaunch", "app_channel", CommonUtils.getAppChannel(ResourceUtils.getApplicationContext()));
    }

    /**
     * A null sensorInfo turns source and event value into null, and event() then drops them, so
     * only the id and type are sent.
     */
    public static void trackForSensor(String contentId, String contentType, com.ixratia.app.entity.SensorInfo sensorInfo) {
        event("MediaRead", "media_content_id", contentId, "media_content_type", contentType,
                "media_source", sensorInfo == null ? null : sensorInfo.media_source,
                "media_event_value", sensorInfo == null ? null : sensorInfo.media_event_value);
    }

    /**
     * The three kaike operate and sort clicks differ only in the fixed event value.
     */
    public static void trackKaikeOperatelist(String title) {
        event("MediaClick", "media_event_value", "click_kaike_operatelist", "media_value_name", title);
    }

    public static void trackKiakeOperate(String title) {
        event("MediaClick", "media_event_value", "click_kaike_operate", "media_value_name", title);
    }

    public static void trackKiakeSort(String title) {
        event("MediaClick", "media_event_value", "click_kaike_sort", "media_value_name", title);
    }

    /**
     * An empty or null source is dropped by event(), leaving a MediaSign with no properties.
     */
    public static void trackSignSource(String source) {
        event("MediaSign", "media_source", source);
    }

    /** The stay on a feed page, sent when the user leaves it. */
    public static void trackTimeEndFeed(String pageName, String subNavName) {
        // Sends a plain MediaPageView through event(); no SDK timer is ended, and an empty
        // sub-navigation name is dropped.
        event("MediaPageView", "media_event_value", pageName, "media_value_name", subNavName);
    }
}
