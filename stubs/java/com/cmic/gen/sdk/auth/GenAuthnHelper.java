// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): the helper that asks the operator for
// the phone number and a sign-in token. The operator service is not here, so each request answers "not signed in"
// (resultCode 200010, no token) on the main thread, and the network type reports an unknown operator. Only a test's own
// call to signIn(number) makes the operator's sign-in page answer: it shows (page-in code 200087) and its sign-in hands out a
// token (103000) for that number, which numberOf(token) resolves once, as the operator does for the backend.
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GenAuthnHelper {

    /** The SDK's code for "no number could be had" (no operator sign-in here). */
    public static final String CODE_NOT_SIGNED_IN = "200010";

    private static GenAuthnHelper instance;
    private static volatile String signedInNumber;
    private static final Map<String, String> numberByToken = new ConcurrentHashMap<>();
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

    /** A test's own call: the SIM's number that signs in on the operator's page (null: nobody signs in). */
    public static void signIn(String number) {
        signedInNumber = number;
        if (number == null) numberByToken.clear();
    }

    /** The operator's answer to the backend for a sign-in token: its number, once (null for an unknown or used token). */
    public static String numberOf(String token) {
        return token == null ? null : numberByToken.remove(token);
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
        final String number = signedInNumber;
        if (number == null) {
            answerNotSignedIn(listener, requestCode, "operator sign-in not available");
            return;
        }
        final String token = "cm" + java.util.UUID.randomUUID().toString().replace("-", "");
        numberByToken.put(token, number);
        final GenLoginPageInListener page = pageInListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject in = new JSONObject();
                JSONObject result = new JSONObject();
                try {
                    in.put("resultCode", "200087");
                    result.put("resultCode", "103000");
                    result.put("token", token);
                } catch (JSONException ignored) {
                    // constant keys
                }
                if (page != null) page.onLoginPageInComplete("200087", in);
                if (listener != null) listener.onGetTokenComplete(requestCode, result);
            }
        });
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
