/*
 * Names the actions a web page can send over the JavaScript bridge and provides static helpers
 * that read one JSON message string. Each helper parses the whole string again through parseJson.
 * Malformed input therefore never throws: it yields an empty object, so route and action return
 * empty strings and paramJSON returns an empty object.
 */
package com.ixratia.app.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public interface BridgeMessageParser {

    String appTrack = "appTrack";
    String presentPaymentView = "presentPaymentView";
    /**
     * 关闭
     */
    String back = "back";
    /**
     * 分享
     */
    String share = "share";
    /**
     * 登录
     */
    String login = "login";
    String loadingFinish = "loadingFinish";
    String refreshFinish = "refreshFinish";
    String checkLoginState = "checkLoginState";
    String showVoiceControl = "showVoiceControl";
    String getStatusBarHeight = "getStatusBarHeight";
    String getDeviceInfo = "getDeviceInfo";
    String getAPPHost = "getAPPHost";
    String setHeader = "setHeader";
    String checkConfigData = "checkConfigData";
    String sendClientData = "sendClientData";
    String goToBindMobile = "goToBindMobile";
    String setNavigationBarTitle = "setNavigationBarTitle";
    String photo = "photo";
    String showArticleDialog = "showArticleDialog";
    String mediaAction = "mediaAction";
    String authorInfoMaxY = "authorInfoMaxY";
    String mentionedProject = "mentionedProject";
    /**
     * web端取色
     */
    String getImageRgb = "getImageRgb";

    /**
     * A JSONException is printed and swallowed, and the method returns an empty object, so callers
     * can chain opt calls safely.
     */
    static JSONObject parseJson(String target) {
        JSONObject object = null;
        try {
            object = new JSONObject(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object == null ? new JSONObject() : object;
    }

    /**
     * Returns the "param" member only when it is a JSON object; a missing param, or one that is a
     * string or an array, gives an empty object, so {"param":[1]} yields {}.
     */
    static JSONObject paramJSON(String target) {
        Object paramObj = parseJson(target).opt("param");
        JSONObject jSon = null;
        if (paramObj instanceof JSONObject) {
            jSon = (JSONObject) paramObj;
        }
        return jSon == null ? new JSONObject() : jSon;
    }

    /**
     * optString returns "" when the key is absent.
     */
    static String route(String target) {
        return parseJson(target).optString("route");
    }

    static String action(String target) {
        return parseJson(target).optString("action");
    }
}
