// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): the helper that asks the operator for
// the phone number and a sign-in token. The operator service is not here, so each request answers "not signed in"
// (resultCode 200010, no token) on the main thread, and the network type reports an unknown operator.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {

    /** The SDK's code for "no number could be had" (no operator sign-in here). */
    public static final String CODE_NOT_SIGNED_IN = "200010";

    private static GenAuthnHelper instance;
    private static boolean debugMode;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig themeConfig;
    private GenLoginPageInListener pageInListener;
    private long overTime = 8000L;

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) instance = new GenAuthnHelper(context);
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.themeConfig = config;
    }

    public GenAuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        this.pageInListener = listener;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        answerNotSignedIn(listener, requestCode, "no operator number available");
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        answerNotSignedIn(listener, requestCode, "operator sign-in not available");
    }

    public void mobileAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        answerNotSignedIn(listener, requestCode, "operator sign-in not available");
    }

    private void answerNotSignedIn(final GenTokenListener listener, final int requestCode, String desc) {
        if (listener == null) return;
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_NOT_SIGNED_IN);
            result.put("desc", desc);
        } catch (JSONException ignored) {
            // constant keys
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    /** networktype: 0 none, 1 mobile data, 2 Wi-Fi; operatortype: 0 unknown (no operator SDK here). */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        int type = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) type = 2;
                else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) type = 1;
            }
        } catch (RuntimeException ignored) {
            // no network information
        }
        try {
            json.put("networktype", String.valueOf(type));
            json.put("operatortype", "0");
        } catch (JSONException ignored) {
            // constant keys
        }
        return json;
    }

    public void quitAuthActivity() {
    }

    public void delScrip() {
    }
}
