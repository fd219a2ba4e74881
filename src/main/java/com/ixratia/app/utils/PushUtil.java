/*
 * Reports this device's push tokens to the server and keeps the app-level and system-level
 * notification switches in step between local preferences and the server. A token report gathers
 * the PushManager client id, at most one vendor-channel token chosen by prefix and up to two
 * further ids into a JSON list, and the public pushReport overloads run it on an io thread.
 * Frequency and interest settings fetched by saveFrequencyInfoAndShowDialog are kept in the static
 * frequencyHobbyInfo, and showFrequecyDialog and showHobbyDialog read that field. Each dialog is
 * queued in PopupDialogManager against the top AppCompatActivity, after finishing activities are
 * dropped.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.ixratia.app.app.ActivityManager;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.PushList;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.push.FrequencyHobbySetInfo;
import com.ixratia.app.ui.dialog.PopupDialogManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.config.client.sign.DeviceIdProvider;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.ixratia.app.widget.Logger;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PushUtil {
    public static int PUSH_TYPE_FREQUENCY = 1;// 频率
    public static int PUSH_TYPE_HOBBY = 2;// 兴趣
    public static int frequencyCheckState;
    /**
     * Last settings fetched by saveFrequencyInfoAndShowDialog; it is null until that request
     * succeeds, and both dialog methods return early while it is null.
     */
    private static FrequencyHobbySetInfo frequencyHobbyInfo;


    /**
     * 上报手机所有类型的Push Token
     */
    public static void pushReportInCurrentThread(String xiaoMiToken) {
        // The client id comes from PushManager, and the zxId and original token come from default
        // preferences; a missing preference value becomes an empty string.
        String pushToken = PushManager.getInstance().getClientid(ResourceUtils.getApplicationContext());
        pushReportInCurrentThread(pushToken, xiaoMiToken, SharedPrefs.get().get("zhuo_xin_id", ""),
                SharedPrefs.get().get("key_origin_hua_wei_token", ""));
    }

    public static void pushReportInCurrentThread(String pushToken, String xiaoMiToken, String zxId,
                                                 String originHuaWeiToken) {
        Logger.i("PushUtil", "push_token = " + xiaoMiToken);
        Logger.i("PushUtil", "clientId = " + pushToken);
        Logger.i("PushUtil", "zxId = " + zxId);

        // imei and oaid are only logged here; they are not added to the token list.
        String imei = SharedPrefs.get().get("key_imei", "");
        String oaid = SharedPrefs.get().get("KEY_oaid", "");
        Logger.i("PushUtil", "imei = " + imei);
        Logger.i("PushUtil", "oaid = " + oaid);
        // 个推clientId
        if (TextUtils.isEmpty(pushToken)) {
            pushToken = "";
        }
        // 厂商通道token
        if (TextUtils.isEmpty(xiaoMiToken)) {
            xiaoMiToken = "";
        }
        // 卓信id
        if (TextUtils.isEmpty(zxId)) {
            zxId = "";
        }
        // 原生华为token
        if (TextUtils.isEmpty(originHuaWeiToken)) {
            originHuaWeiToken = "";
        }
        // Null inputs were turned into empty strings above, so startsWith cannot throw. Only one
        // vendor entry is added, from the first prefix that matches; a token with none of the four
        // prefixes is dropped. Example: xiaoMiToken "XM_a1", pushToken "c9" and empty zxId and
        // original token give two entries, the vendor one first and then the client id.
        List<PushList> tokens = new ArrayList<>();
        if (xiaoMiToken.startsWith("XM_")) {
            PushList xiaomiToken = new PushList();
            xiaomiToken.token = xiaoMiToken;
            xiaomiToken.tokenType = "getuiXiaomi";
            tokens.add(xiaomiToken);
        } else if (xiaoMiToken.startsWith("HW_")) {
            PushList xiaomiToken = new PushList();
            xiaomiToken.token = xiaoMiToken;
            xiaomiToken.tokenType = "getuiHuawei";
            tokens.add(xiaomiToken);
        }else if(xiaoMiToken.startsWith("VV")){//vivo  VV
            PushList vivoToken = new PushList();
            vivoToken.token = xiaoMiToken;
            vivoToken.tokenType = "getuiVivo";
            tokens.add(vivoToken);
        }else if (xiaoMiToken.startsWith("OP")){//oppo   OP
            PushList oppoToken = new PushList();
            oppoToken.token = xiaoMiToken;
            oppoToken.tokenType = "getuiOppo";
            tokens.add(oppoToken);
        }

        if (!TextUtils.isEmpty(pushToken)) {
            PushList offlineToken = new PushList();
            offlineToken.token = pushToken;
            offlineToken.tokenType = "getui";
            tokens.add(offlineToken);
        }

        if (!TextUtils.isEmpty(zxId)) {
            PushList offlineToken = new PushList();
            offlineToken.token = zxId;
            offlineToken.tokenType = "zhuoxinId";
            tokens.add(offlineToken);
        }

        if (!TextUtils.isEmpty(originHuaWeiToken)) {
            PushList offlineToken = new PushList();
            offlineToken.token = originHuaWeiToken;
            offlineToken.tokenType = "originalHuawei";
            tokens.add(offlineToken);
        }

        // When every token is empty, no request is made. Otherwise the list is serialized with
        // Gson and sent with the device id and the current user token; the subscriber overrides
        // only isShowToast and returns false, so failures are not toasted.
        if (!tokens.isEmpty()) {
            String pushTokens = new Gson().toJson(tokens);
            ApiFactory.getPersonalJavaApi().getPush(pushTokens, DeviceIdProvider.getDeviceId(), UserManager.getInstance().getKrToken())
                    .subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        protected boolean isShowToast(Throwable e) {
                            return false;
                        }
                    });
        }
    }


    /**
     * 上报手机所有类型的Push Token
     * 使用本地小米Token
     */
    public static void pushReport() {
        // Observable.just(0) serves only to move the work onto an io thread; the emitted 0 is
        // passed along and ignored.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(i -> pushReportWithLocalToken(i));
    }

    private static void pushReportWithLocalToken(Integer integer) {
        // The vendor token comes from "push_token", and the one-argument overload reads the client
        // id and the other ids itself.
        pushReportInCurrentThread(SharedPrefs.get().get("push_token", ""));
    }

    /**
     * Unlike pushReport(), the client id, zxId and original token come from the caller; only the
     * vendor token is read from "push_token", and the report runs on an io thread.
     */
    public static void pushReport(String pushToken, String zxId, String originHuaWeiToken) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(i -> pushReportWithTokens(pushToken, zxId, originHuaWeiToken, i));
    }

    private static void pushReportWithTokens(String pushToken, String zxId, String originHuaWeiToken, Integer integer) {
        pushReportInCurrentThread(pushToken, SharedPrefs.get().get("push_token", ""),
                zxId, originHuaWeiToken);
    }

    /**
     * app在系统和应用中是否都开启通知
     */
    public static boolean isSystemAndAppNotifyOpen(Context context) {
        // The app-level check reads only preferences; the system-level check asks
        // NotificationManagerCompat.
        return isAppLevelNotifyOpen() && isSystemLevelNotifyOpen(context);
    }

    /**
     * app在应用中是否开启通知
     */
    public static boolean isAppLevelNotifyOpen() {
        // Defaults to true, so an app-level switch that was never saved counts as on.
        return SharedPrefs.get().get("app_level_push_switch", true);
    }

    /**
     * app在系统中是否开启通知
     */
    public static boolean isSystemLevelNotifyOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 保存app在应用中是否开启通知
     */
    public static void saveAppLevelNotifyState(boolean open) {
        SharedPrefs.get().put("app_level_push_switch", open).commit();
    }

    /**
     * 判断 PUSH 设置 频率 是否已提示15天,用于弹窗频率提醒
     */
    public static void check15DaysAndShowDialog() {
        frequencyCheckState = 0;
        if (isFrequecyOver15Days()) {
            saveFrequencyInfoAndShowDialog();
        }
    }

    public static boolean isFrequecyOver15Days() {
        // A stored 0 means no pop time was recorded, and that counts as due; otherwise
        // TimeFormatUtils decides whether 15 days have passed since the stored time.
        long l = SharedPrefs.get().get("home_push_frequecy_hobby_pop_time", 0L);
        // 时间为空，或者15天前
        return l == 0 || TimeFormatUtils.nowIsAfterSomeDaysByDate(15, l);
    }

    public static boolean openPushDialogHasShowed() {
        return SharedPrefs.get().get("open_push_dialog_has_showed", false);
    }

    /**
     * 拿到频率设置和推送兴趣设置的信息
     */
    public static void requestFrequecyHobby() {
        // Fetches the settings without showing any dialog. Its first task is a one-time report of
        // both notification switches, guarded by AppSettings.hasReportPushStatus.
        // setAppPushSwitchStatus sets that flag only after the server accepts the report, so a
        // failed report is tried again on the next call.
        ApiFactory.getPushApi()
                .getHomePushFrequecyHobby(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<FrequencyHobbySetInfo>() {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(FrequencyHobbySetInfo info) {
                        handleFrequencyHobby(info);
                    }

                    protected void handleFrequencyHobby(FrequencyHobbySetInfo info) {
                        // A null payload skips both the one-time report and the freq/pref flag.
                        if (info == null) {
                            return;
                        }
                        // 首次启动APP 上报APP本地 系统级和APP级 的通知开启状态
                        if (!AppSettings.hasReportPushStatus()) {
                            // Worked cases: system off reports app off whatever appPush says;
                            // system on with appPush "0" reports app off; system on with an empty
                            // appPush reports app on.
                            boolean systemNotifyOpen = isSystemLevelNotifyOpen(KrApplication.getBaseApplication());
                            if (systemNotifyOpen) {
                                if (StringUtils.notEmpty(info.appPush)) {
                                    // appPush字段：0:未打开 1:已打开
                                    boolean appNotifyOpen = TextUtils.equals(info.appPush, "1");
                                    setAppPushSwitchStatus(true, appNotifyOpen, true);
                                } else {
                                    // 默认处理为打开状态
                                    setAppPushSwitchStatus(true, true, true);
                                }
                            } else {
                                //  系统级状态 -> 关闭，APP级状态 默认处理 关闭
                                setAppPushSwitchStatus(false, false, true);
                            }
                        }
                        // The local flag is set once the server reports either a frequency or an
                        // interest preference; this method does not clear it.
                        if (!ResourceUtils.hasBoolean(info.hasFreq) && !ResourceUtils.hasBoolean(info.hasPref)) {
                            return;
                        }
                        saveIsSetPushFreqOrPref();
                    }
                });
    }


    /**
     * 保存 tig 信息,并显示弹窗
     */
    private static void saveFrequencyInfoAndShowDialog() {
        // Sends the same request as requestFrequecyHobby, but here the result replaces
        // frequencyHobbyInfo and then drives the frequency dialog; the one-time switch report is
        // not made here.
        ApiFactory.getPushApi()
                .getHomePushFrequecyHobby(1L, 1L)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<FrequencyHobbySetInfo>() {
                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(FrequencyHobbySetInfo info) {
                        handleFrequencyHobby(info);
                    }

                    protected void handleFrequencyHobby(FrequencyHobbySetInfo info) {
                        if (info == null) {
                            return;
                        }
                        // Only an exact "0" turns the app-level switch off; null, empty and "1"
                        // all save it as on.
                        saveAppLevelNotifyState(!TextUtils.equals(info.appPush, "0"));

                        if (ResourceUtils.hasBoolean(info.hasFreq) || ResourceUtils.hasBoolean(info.hasPref)) {
                            saveIsSetPushFreqOrPref();
                        }
                        // The field is assigned before showFrequecyDialog runs, because that
                        // method and showHobbyDialog read the static field rather than this local.
                        frequencyHobbyInfo = info;
                        // 展示弹窗
                        showFrequecyDialog();
                    }
                });
    }

    /**
     * 显示推送-频率-弹窗
     */
    public static void showFrequecyDialog() {
        // Without a successful fetch there is nothing to show.
        if (frequencyHobbyInfo == null) {
            return;
        }
        Activity top = ActivityManager.get().getTopActivity();
        if (!(top instanceof AppCompatActivity)) {
            return;
        }
        // A finishing activity is removed from ActivityManager and the check runs again against
        // the next top activity, so the dialog is not attached to an activity that is going away.
        if (top.isFinishing()) {
            ActivityManager.get().remove((AppCompatActivity) top);
            showFrequecyDialog();
            return;
        }

        // 频率弹窗
        if (!ShareAppChecker.isAppInBackground(KrApplication.getBaseApplication()) &&
                ResourceUtils.hasBoolean(frequencyHobbyInfo.hasPopup) &&
                !ResourceUtils.hasBoolean(frequencyHobbyInfo.hasFreq) &&
                !ResourceUtils.hasBoolean(frequencyHobbyInfo.hasPref)
                && !SharedPrefs.get().get("home_push_frequecy_no_tip", false)) {
            // Reached only when the app is in the foreground, the server asks for a popup, neither
            // a frequency nor an interest preference is set and the no-tip preference is false.
            PopupInfo info = new PopupInfo();
            info.popupType = "push_frequncy";
            info.frequencyInfo = frequencyHobbyInfo;
            // The dialog is pushed into PopupDialogManager's queue and is shown at once only when
            // no BaseDialogFragment is showing; otherwise this method leaves it in the queue.
            PopupDialogManager.getInstance()
                    .refreshQueue(true, PopupDialogManager.getInstance().buildPushFrequecyHobbyDialog(info));
            if (!BaseDialogFragment.showing) {
                PopupDialogManager.getInstance().showDialog((AppCompatActivity) top);
            }
        }
    }

    /**
     * Unlike showFrequecyDialog, this has no foreground or flag checks: it queues the interest
     * dialog built from appPref whenever info exists and a live AppCompatActivity is on top.
     */
    public static void showHobbyDialog() {
        if (frequencyHobbyInfo == null) {
            return;
        }
        Activity top = ActivityManager.get().getTopActivity();
        if (!(top instanceof AppCompatActivity)) {
            return;
        }
        if (top.isFinishing()) {
            ActivityManager.get().remove((AppCompatActivity) top);
            showHobbyDialog();
            return;
        }
        PopupInfo info = new PopupInfo();
        info.popupType = "push_hobby";
        info.hobbyInfo = frequencyHobbyInfo.appPref;
        PopupDialogManager.getInstance()
                .refreshQueue(true, PopupDialogManager.getInstance().buildPushHobbyDialog(info));
        if (!BaseDialogFragment.showing) {
            PopupDialogManager.getInstance().showDialog((AppCompatActivity) top);
        }
    }

    /**
     * 按上次与服务端同步的状态为基准，判断系统级开关状态是否变化，若发生变化，则上报APP级开关状态（这时应该与系统级状态一致）
     */
    public static void syncAppPushSwitchStatus() {
        // A value of -1 is treated as nothing synced yet and always leads to a report. Any other
        // value is turned into 0/1 through ResourceUtils.hasBoolean and compared with the current
        // system state, and the method returns when they match.
        int lastSysPushSwitchStatus = AppSettings.isLastSysPushSwitchStatus();
        int sysPushSwithStatus = PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication()) ? 1 : 0;
        // With the system switch on, null is sent as the app-level status; with it off, 0 is sent.
        Integer appPushStatus = (sysPushSwithStatus == 1) ? null : 0;

        if (lastSysPushSwitchStatus != -1
                && (ResourceUtils.hasBoolean(lastSysPushSwitchStatus) ? 1 : 0) == sysPushSwithStatus) {
            return;
        }
        // When the stored clicked flag is set, the app-level status follows the system one and is
        // saved locally; for example, system on sends app 1 and saves app on. The flag is reset so
        // this happens only once per click.
        if (SharedPrefs.get().get("PUSH_TO_OPEN_FOR_OPPOVIVO_CLICKED", false)) {
            appPushStatus = sysPushSwithStatus;

            SharedPrefs.get().put("PUSH_TO_OPEN_FOR_OPPOVIVO_CLICKED", false).commit();
            PushUtil.saveAppLevelNotifyState(sysPushSwithStatus != 0);
        }
        int finalSysPushSwithStatus = sysPushSwithStatus;
        Integer finalAppPushStatus = appPushStatus;


        ApiFactory.getPushApi()
                .setAppPush(1L, 1L, finalAppPushStatus, finalSysPushSwithStatus)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                        Logger.d("syncAppPushSwitchStatus", "sync error");
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(ApiResponse apiResponse) {
                        handleSyncResponse(apiResponse);
                    }

                    protected void handleSyncResponse(ApiResponse apiResponse) {
                        // The new baseline is stored only after the server accepts the report; on
                        // error nothing is saved, so the next call sees the same change and
                        // reports it again.
                        AppSettings.setLastSysPushSwitchStatus(sysPushSwithStatus != 0);
                        if (sysPushSwithStatus == 0) {// 系统级关闭状态时，APP级应该也是关闭状态
                            PushUtil.saveAppLevelNotifyState(false);
                        }
                        Logger.d("syncAppPushSwitchStatus", "sync success");
                    }
                });
    }

    /**
     * 上报 是否打开 App级、系统级 应用通知，状态:<br />
     * 0:未打开 1:已打开<br />
     */
    public static void setAppPushSwitchStatus(boolean systemPush, final boolean appPush, final boolean reportStatus) {
        // Both switches are sent as 1 for on and 0 for off.
        ApiFactory.getPushApi()
                .setAppPush(1L, 1L, appPush ? 1 : 0, systemPush ? 1 : 0)
                .compose(RxSchedulers.switchSchedulers())
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override
                    protected void onHandleError(Throwable e, boolean isNetWorkError) {
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }

                    @Override
                    protected void onHandleSuccess(ApiResponse apiResponse) {
                        handleSetResponse(apiResponse);
                    }

                    protected void handleSetResponse(ApiResponse apiResponse) {
                        // The local app-level switch and the reported flag change only on success;
                        // an error leaves both unchanged, because onHandleError is empty.
                        PushUtil.saveAppLevelNotifyState(appPush);
                        if (reportStatus) {
                            AppSettings.setHasReportPushStatus();
                        }

                    }
                });
    }

    public static void saveIsSetPushFreqOrPref() {
        SharedPrefs.get().put("is_set_push_freq_or_pref", true).commit();
    }

    public static boolean isSetPushFreqOrPref() {
        return SharedPrefs.get().get("is_set_push_freq_or_pref", false);
    }

    /**
     * 满足提示条件，检查当前Activity是否符合显示条件
     */
    public static void checkShowOpenPushDialog(Context context) {
        // No prompt is needed when system notifications are already on or the open-push dialog is
        // marked as shown; this method does not set that mark itself.
        if (isSystemLevelNotifyOpen(context) || openPushDialogHasShowed()) {
            return;
        }
        Activity top = ActivityManager.get().getTopActivity();
        if (!(top instanceof AppCompatActivity)) {
            return;
        }
        // Uses the same finishing-activity retry as showFrequecyDialog.
        if (top.isFinishing()) {
            ActivityManager.get().remove((AppCompatActivity) top);
            checkShowOpenPushDialog(context);
            return;
        }
        PopupDialogManager.getInstance()
                .refreshQueue(true, PopupDialogManager.getInstance().buildOpenPushSwitchDialog());
        if (!BaseDialogFragment.showing) {
            PopupDialogManager.getInstance().showDialog((AppCompatActivity) top);
        }
    }
}
