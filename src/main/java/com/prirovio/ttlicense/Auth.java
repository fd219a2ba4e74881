/*
 * Bridges Java callers to the native ttlicense library: checkAuth runs a license check for each
 * module index using the license location and app ID from AppHost plus the caller's package name,
 * and getLicenseInfo copies native token fields into a LicenseInfo. Every native method depends on
 * the library load in the static block.
 */
package com.prirovio.ttlicense;

import android.content.Context;

import com.prirovio.settings.env.AppHost;
import com.ixratia.app.widget.Logger;
import com.prirovio.settings.store.SettingsListener;
import com.prirovio.settings.store.SettingsStore;

import org.json.JSONObject;

public class Auth {

    static {
        // Runs when the class is first initialized; if the library cannot be loaded,
        // initialization fails and no method here can be used.
        System.loadLibrary("ttlicense");
    }

    /**
     * 逐个模块检查 license
     * @param context 上下文
     * @return 始终返回 0
     */
    public static int checkAuth(Context context) {
        SettingsStore.getInstance().addListener(new SettingsListener() {
            @Override
            public void onNotify(int t) {
                JSONObject settings = SettingsStore.getInstance().getSettings();
                if (settings != null) {
                    JSONObject sdkParams = settings.optJSONObject("sdk_params");
                    if (sdkParams != null) {
                        JSONObject livePushSettings = sdkParams.optJSONObject("live_push_settings");
                        if (livePushSettings != null) {
                            livePushSettings.optInt("live_sdk_license_expired_available");
                        }
                    }
                }
            }
        });
        int val = 0;
        // Module indices 0 through 5 are checked, so there are six native calls with the same
        // license location and identifiers; each result overwrites val and is only logged.
        for (int i = MODULE_INVALID; i < MODULE_MAX; i++) {
            long time = System.currentTimeMillis();
            val = checkLicense(AppHost.getLicenseDir(), AppHost.getLicenseFileName(), AppHost.getAppID(), context.getPackageName(), i);
            // The cost is the elapsed milliseconds around the single native call for this module.
            Logger.d("Auth", String.format("init module:%d val:%d cost:%d", i, val, System.currentTimeMillis() - time));
        }
        return 0;
    }

    /**
     * 检查的模块编号范围
     */
    private static final int MODULE_INVALID  = 0;
    private static final int MODULE_MAX = 6;

    private static native int checkLicense(String path, String file, String appId, String packageName, int module);

    /**
     * 设置配置
     * @param str 配置文本
     */
    public static native void setSetting(String str);

    /**
     * 开始日志
     * @param enable true 打开，false 关闭
     */
    public static void openLicenseLog(boolean enable) {
        openLog(enable);
    }
    public static native void openLog(boolean enable);

    /**
     * 获取 LicenseInfo
     * @return LicenseInfo
     */
    public static LicenseInfo getLicenseInfo() {
        LicenseInfo info = new LicenseInfo();
        String[] tokenInfo = getAuthTokenInfo();
        // If native code returns null, the result keeps Java defaults: null strings, 0.0 expiry,
        // false flags and null modules.
        if (null != tokenInfo) {
            info.token = tokenInfo[0];
            info.secret = tokenInfo[1];
            info.issuer = tokenInfo[2];
            info.subject = tokenInfo[3];
            // Positions 0 to 8 are read in a fixed order, so the native array needs at least nine
            // entries; a non-numeric expiry string makes Double.valueOf throw
            // NumberFormatException.
            info.expireTime = Double.valueOf(tokenInfo[4]);
            // Only the exact string "1" yields true; "0", "true" or anything else yields false.
            info.trial = "1".equals(tokenInfo[5]) ? true : false;
            info.valid = "1".equals(tokenInfo[6]) ? true : false;
            info.licenseType = tokenInfo[7];
            info.signature = tokenInfo[8];
            info.modules = getAuthTokenModules();
        }
        return info;
    }
    public static native String[] getAuthTokenInfo();
    public static native String[] getAuthTokenModules();

    /**
     * AuthResult 验证结果
     */
    public enum AuthResult {
        FAIL,   // 验证失败
        OK  // 验证成功
    }

    public static class LicenseInfo {
        public String token;
        public String secret;
        public String issuer;
        public String subject;
        public double  expireTime;
        public boolean trial;
        public boolean valid;
        public String licenseType;
        public String signature;
        public String[] modules;
    }
}
