/*
 * Handles incoming push message data and reports push registration info. onReceiveMessageData
 * parses the message into KrNotModel. Silent achievement messages schedule an achievement popup,
 * relogin and contact templates open AccountExceptionActivity, and a parameter that fails JSON
 * parsing is shown as a notification. The two setters store the gt id and key, or the manufacturer
 * token, in static fields and call pushReport, which posts reportTask. reportTask waits for a
 * device identifier in SharedPrefs before calling PushUtil.pushReport.
 */
package com.ixratia.app.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.KrNotModel;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.notification.NotificationHelper;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push管理类
 */
public class PushManager2 {
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Counts calls to both setters; on the isHuawei path a report is posted only when the count is
     * exactly 2, so a third call of either setter posts nothing.
     */
    private static final AtomicInteger updateCount = new AtomicInteger();
    /**
     * Counts retries for the life of the process; once it reaches 3, later runs report even
     * without an imei or oaid.
     */
    private static int retryCount = 0;
    private static String gtClientId;
    private static String gtClientKey;
    private static String huaweiPushToken;
    private static final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            String imei = SharedPrefs.get().get("key_imei", "");
            String oaid = SharedPrefs.get().get("KEY_oaid", "");
            if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid) && retryCount < MAX_RETRY_COUNT) {// 获取不到设备号，就先不上报，使用延时重试机制
                // Removing first keeps at most one pending copy of the task before it re-posts
                // itself 300 ms later.
                ResourceUtils.removeCallbacks(reportTask);
                ResourceUtils.postDelayed(reportTask, 300);
                retryCount++;
                return;
            }
            if (isHuawei()) {
                PushUtil.pushReport(gtClientId, gtClientKey, huaweiPushToken);
            } else {
                // The manufacturer token is sent only when the brand check matches; otherwise null
                // is passed.
                PushUtil.pushReport(gtClientId, gtClientKey, null);
            }
        }
    };

    public static void onReceiveMessageData(Context context, String s) {
        if (!TextUtils.isEmpty(s)) {
            KrNotModel krNotModel = JsonUtils.parseJson(s, KrNotModel.class);
            if (krNotModel != null) {
                try {
                    // 处理静默推送
                    if ("silence".equals(krNotModel.type)) {
                        if ("achievement".equals(JsonUtils.parseStrValue(krNotModel.silenceParam, "type"))) {
                            // Runs the achievement popup lookup 2000 ms later on the main handler.
                            ResourceUtils.postDelayed(PushManager2::showPopupAchieves, 2000);
                        }
                        // Silent messages stop here and never reach the notification path.
                        return;
                    }
                    // An empty parameter becomes "", which new JSONObject rejects with
                    // JSONException, so such messages end up shown as a notification.
                    krNotModel.parameter = TextUtils.isEmpty(krNotModel.parameter) ? "" : krNotModel.parameter;
                    JSONObject jsonObject = new JSONObject(krNotModel.parameter);
                    String template = jsonObject.optString("template");
                    String content = jsonObject.optString("body");
                    String title = jsonObject.optString("title");
                    // Templates other than these two lead to no visible action.
                    if (TextUtils.equals("relogin", template)) {//账号在另一台设备登录
                        AccountExceptionActivity.start(AccountExceptionActivity.TYPE_OFFLINE, title, content);
                    } else if (TextUtils.equals("contact", template)) {//被拉黑
                        AccountExceptionActivity.start(AccountExceptionActivity.TYPE_OFFLINE_CONTACT, title, content);
                    }
                } catch (JSONException e) {
                    // A notification is shown only when the parameter isn't valid JSON.
                    NotificationHelper.showNotification(context, krNotModel);
                }
            }
        }
    }

    private static void showPopupAchieves() {
        AchievePopupHelper.getPopupAchieves();
    }


    /**
     * 当且仅当设备号（或id）和g_id都已经获取后才会上报，否则等待并重试上报直至超过最大重试次数
     *
     * @param gtClientId  个推CID
     * @param gtClientKey 个推token
     */
    public static synchronized void setGtInfoAndPush(String gtClientId, String gtClientKey) {
        PushManager2.gtClientId = gtClientId;
        PushManager2.gtClientKey = gtClientKey;
        updateCount.incrementAndGet();
        pushReport();
    }

    public static synchronized void setOriginHwTokenAndPush(String hwToken) {
        PushManager2.huaweiPushToken = hwToken;
        updateCount.incrementAndGet();
        pushReport();
    }

    public static synchronized void pushReport() {
        if (isHuawei()) {
            if (updateCount.get() == 2) {// 只有两个数据（g_id 和 华为token）都设置好的情况下才能进行上报
                ResourceUtils.removeCallbacks(reportTask);
                ResourceUtils.post(reportTask);
            }
        } else {
            // Without the brand match, every call posts the report right away.
            ResourceUtils.removeCallbacks(reportTask);
            ResourceUtils.post(reportTask);
        }
    }

    public static boolean isHuawei() {
        // Build.BRAND is lowercased and compared exactly.
        return TextUtils.equals(Build.BRAND.toLowerCase(), "huawei");
    }
}
