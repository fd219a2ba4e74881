/*
 * Connects a page in a BridgeWebView with native services in both directions. An instance collects
 * named incoming handlers in a map. init registers getScreenWidth and, by default, also registers
 * handlers that proxy HTTP requests, read and write a "webapp" preferences store, and show toasts;
 * addHandler adds custom handlers. build then hands the map to a WebViewJavascriptBridge, so all
 * registration must come before build. The static methods work the other way: they pack app events
 * such as font, theme, follow, audio and channel state into JSON strings and call named page
 * handlers, passing a null callback so no reply is awaited.
 */
package com.ixratia.app.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge;
import com.github.lzyzsd.jsbridge.webview.BridgeWebView;
import com.github.lzyzsd.jsbridge.webview.ObservableWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.FormBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;

public class WebBridgeMessenger {

    /**
     * Names of page-side handlers that the static senders below call through callHandler. Each
     * value must match the name under which the page registers its handler, or the message is not
     * handled.
     */
    private static final String articleDataHandler = "articleData";
    private static final String syncWebDetailMessageHandler = "syncWebDetailMessage";
    private static final String deleteCommentSuccessHandler = "deleteCommentSuccess";//删除评论
    private static final String changeFontFamilyHandler = "changeFontFamily";
    private static final String skinThemeDidChangeHandler = "skinThemeDidChange";
    private static final String changeFollowStatusHandler = "changeFollowStatus";
    private static final String resizeFontHandler = "resizeFont";//文字大小
    private static final String resizeFontCustomHandler = "resizeFontCustom";//自定义文字大小
    private static final String showRoomIdHandler = "showRoomId";// 房间号
    private static final String showKeyboardControlHandler = "showKeyboardControl";// 键盘控制
    private static final String commentSuccessHandler = "commentSuccess";//评论成功
    private static final String partakePunchPaySuccessHandler = "partakePunchPaySuccess";//参与打卡支付成功
    private static final String refreshBalanceHandler = "refreshBalance";//刷新余额
    private static final String refreshDataHandler = "refreshData";//刷新数据
    private static final String updateLikeStateHandler = "updateLikeStateHandler";
    private static final String updateAudioPlayStateHandler = "updateAudioPlayStateHandler";
    private static final String updateAudioDownloadStateHandler = "updateAudioDownloadStateHandler";
    private static final String setImageUrlHandler = "setImageUrl";
    private static final String changeFollowThemeStatusHandler = "changeFollowThemeStatus";
    private static final String hideFollowButtonHandler = "hideFollowButton";
    private static final String showFollowButtonHandler = "showFollowButton";

    /**
     * Property names read from the JSON that the page sends. The request handlers read method, url
     * and params. setCache reads "key" and "value", held here as nameKey and valueKey.
     */
    private static final String methodKey = "method";
    private static final String urlKey = "url";
    private static final String paramsKey = "params";
    private static final String nameKey = "key";
    private static final String valueKey = "value";

    /**
     * Names under which native handlers are stored in handlerMap. The page calls them by these
     * exact strings.
     */
    private static final String getScreenWidthHandler = "getScreenWidth";
    private static final String requestHandler = "request";
    private static final String getCacheHandler = "getCache";
    private static final String setCacheHandler = "setCache";
    private static final String deleteCacheHandler = "deleteCache";
    private static final String toastHandler = "toast";
    private static final String request8Handler = "request8";
    private static final String switchOptimizationHandler = "switchOptimization";

    /**
     * Per-instance registry of native handlers, keyed by handler name. registerHandler fills it
     * and build passes it to the bridge. Because put replaces an existing entry, registering a
     * name twice keeps the later handler.
     */
    private Map<String, BridgeHandler> handlerMap = new HashMap<>();

    /**
     * Returns a new messenger on every call, not a shared one. Each caller therefore gets its own
     * empty handlerMap, while the static handler objects are shared across all instances.
     */
    public static WebBridgeMessenger instance() {
        return new WebBridgeMessenger();
    }

    /**
     * A null handler is silently ignored. A name that is already present is overwritten, which is
     * how addHandler can replace a default handler.
     */
    private void registerHandler(String url, BridgeHandler bridgeHandler) {
        if (bridgeHandler != null && handlerMap != null) {
            handlerMap.put(url, bridgeHandler);
        }
    }

    /**
     * 注册最常用的几个bridge和handler
     */
    public WebBridgeMessenger init() {
        return init(true);
    }

    /**
     * 注册bridge和handler
     *
     * @param registerDefaultHandler 是否注册最常用的几个bridge和handler
     */
    public WebBridgeMessenger init(boolean registerDefaultHandler) {
        // Recreates the map if it is missing, so registration never writes into null.
        if (handlerMap == null) handlerMap = new HashMap<>();
        // getScreenWidth is registered even when registerDefaultHandler is false. init(false)
        // therefore still answers width queries.
        registerScreenWidthHandler();
        if (registerDefaultHandler) {
            registerRequestHandler();
            registerCacheHandlers();
            registerToastHandler();
            registerRequest8Handler();
        }
        return this;
    }

    /**
     * 构建bridge
     *
     * @param javascriptBridge bridge
     */
    public void build(WebViewJavascriptBridge javascriptBridge) {
        // A null bridge is ignored and nothing is installed. The map is passed only at this point,
        // so handlers should be registered before build is called.
        if (javascriptBridge == null) return;
        javascriptBridge.setMessageHandlers(handlerMap);
    }

    /**
     * register handler for getScreenWidth
     */
    private WebBridgeMessenger registerScreenWidthHandler() {
        registerHandler(getScreenWidthHandler, new BridgeHandler() {
            @Override
            public void handler(@Nullable String data, CallBackFunction function) {
                // Converts the reported screen width from pixels to density-independent units and
                // rounds to the nearest whole number. For example, 1080 px at density 3.0 gives
                // 360 + 0.5 = 360.5, which the int cast truncates to 360. 1082 px at density 3.0
                // gives 360.67 + 0.5, which becomes 361. If displayMetrics is null, the divisor is
                // 1.0, so the raw pixel width is returned.
                int width = (int) (ScreenUtils.getScreenWidth(ResourceUtils.getApplicationContext())
                        / (ResourceUtils.displayMetrics == null ? 1.0f : ResourceUtils.displayMetrics.density) + 0.5f);
                // Replies with a small JSON object, for example {"width":360}.
                function.onCallBack("{\"width\":" + width + "}");
            }
        });
        return this;
    }

    /**
     * Proxies an HTTP request from the page through the personal API. It reads method, url and
     * params from the message, builds a GET, POST, PUT or DELETE call, and replies with the raw
     * response body or with a JSON error object.
     */
    private static BridgeHandler requestBridgeHandler = new BridgeHandler() {
        @Override
        public void handler(@Nullable String data, final CallBackFunction callback) {
            final JSONObject jsonObject = BridgeMessageParser.parseJson(data);
            String method = jsonObject.optString(methodKey);
            String basePath = ApiConstants.BASE_URL;
            // Drops the first character of the page's url and prefixes BASE_URL. For example,
            // "/user/info" becomes BASE_URL + "user/info", so the page is expected to send paths
            // with a leading slash. optString returns "" when url is absent, and substring(1) on
            // "" throws.
            String url = basePath + jsonObject.optString(urlKey).substring(1);
            JSONObject paramJson = jsonObject.optJSONObject(paramsKey);

            Call<ResponseBody> call = null;

            int m;
            // Accepts the method name only in all-lowercase or all-uppercase form. Any other
            // spelling, or a missing method (which optString returns as ""), maps to -1.
            switch (method) {
                case "delete":
                case "DELETE":
                    m = 7;
                    break;

                case "put":
                case "PUT":
                    m = 5;
                    break;

                case "post":
                case "POST":
                    m = 3;
                    break;

                case "get":
                case "GET":
                    m = 1;
                    break;

                default:
                    m = -1;
                    break;
            }

            // Each method code selects one API call. GET puts the params into the query string;
            // DELETE, PUT and POST send them as a form body.
            switch (m) {
                case 6:
                case 7:
                    call = ApiFactory.getPersonalAPI().bridgeDELETERequest(url,
                            buildFormBody(paramJson));
                    break;

                case 4:
                case 5:
                    call = ApiFactory.getPersonalAPI().bridgePUTRequest(url,
                            buildFormBody(paramJson));
                    break;

                case 2:
                case 3:
                    call = ApiFactory.getPersonalAPI().bridgePOSTRequest(url,
                            buildFormBody(paramJson));
                    break;

                case 0:
                case 1:
                    call = ApiFactory.getPersonalAPI().bridgeGETRequest(appendQueryParams(url,
                            paramJson));
                    break;

                default:
                    break;
            }

            // For an unrecognised method no call is built. The handler returns without invoking
            // the callback, so the page receives no reply.
            if (call == null) return;

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A cancelled call is reported through onFailure with the message "request is
                    // canceled", so the page still receives an error object.
                    if (call.isCanceled()) {
                        Throwable throwable = new Throwable("request is canceled");
                        this.onFailure(call, throwable);
                    } else if (callback != null) {
                        try {
                            // Retrofit returns a null body for unsuccessful HTTP responses. In
                            // that case string() throws, the exception is caught, and the page
                            // receives an error object from onFailure rather than the server's
                            // error body.
                            ResponseBody body = response.body();
                            String resp = body.string();
                            callback.onCallBack(resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.onFailure(call, e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        String path = call.request().url().toString();
                        int errorCode;
                        // The error code depends on the request path. A url containing "/post/",
                        // "/monographic/", "/theme/" or "/vote/" gets 504; every other url gets
                        // 500.
                        if (path.contains("/post/") || path.contains("/monographic/") || path.contains("/theme/")
                                || path.contains("/vote/")) {
                            errorCode = 504;
                        } else {
                            errorCode = 500;
                        }
                        // The reply has the form {"code":..., "msg":...}, where msg is the
                        // throwable's message and may be null. Any exception while building or
                        // sending this reply is swallowed.
                        JSONObject wrongJson = new JSONObject();
                        wrongJson.put("code", errorCode);
                        wrongJson.put("msg", t.getMessage());
                        if (callback != null) callback.onCallBack(wrongJson.toString());
                    } catch (Exception ignored) {
                    }
                }
            });

        }
    };

    private WebBridgeMessenger registerRequestHandler() {
        registerHandler(requestHandler, requestBridgeHandler);
        return this;
    }


    /**
     * Registers the get, delete and set cache handlers. All three use the same "webapp"
     * preferences store.
     */
    private WebBridgeMessenger registerCacheHandlers() {
        registerHandler(getCacheHandler, cacheGetBridgeHandler);
        registerHandler(deleteCacheHandler, cacheDeleteBridgeHandler);
        registerHandler(setCacheHandler, cacheSetBridgeHandler);

        return this;
    }

    private static BridgeHandler cacheGetBridgeHandler = new BridgeHandler() {
        @Override
        public void handler(@Nullable String data, CallBackFunction function) {
            // The incoming data is used directly as the preference key, not parsed as JSON. A
            // missing key returns "".
            String result = SharedPrefs.get("webapp").get(data, "");
            if (function != null) function.onCallBack(result);
        }
    };

    private static BridgeHandler cacheDeleteBridgeHandler = new BridgeHandler() {
        @Override
        public void handler(@Nullable String data, CallBackFunction function) {
            // Removes the key named by the raw data and commits. No reply is sent, even when a
            // callback is supplied.
            SharedPrefs.get("webapp").remove(data).commit();
        }
    };

    private static BridgeHandler cacheSetBridgeHandler = new BridgeHandler() {
        @Override
        public void handler(@Nullable String data, CallBackFunction function) {
            try {
                // Unlike get and delete, set expects a JSON object such as
                // {"key":"k","value":"v"}. A missing field is stored as "" because optString
                // returns "". Invalid JSON is only logged, and no reply is sent in either case.
                JSONObject object = new JSONObject(data);
                String key = object.optString(nameKey);
                String value = object.optString(valueKey);
                SharedPrefs.get("webapp").put(key, value).commit();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    };

    private WebBridgeMessenger registerToastHandler() {
        registerHandler(toastHandler, new BridgeHandler() {
            @Override
            public void handler(@Nullable String data, CallBackFunction function) {
                // Shows the raw data string as a toast and sends no reply.
                ToastUtils.showMessage(data);
            }
        });

        return this;
    }

    /**
     * 注册自定义handler
     *
     * @param url               handler名称
     * @param urlBridgeHandler  handler
     */
    public WebBridgeMessenger addHandler(String url, BridgeHandler urlBridgeHandler) {
        // Lets callers add page-callable handlers beyond the defaults. The same null and overwrite
        // rules as registerHandler apply, and the call must come before build.
        registerHandler(url, urlBridgeHandler);
        return this;
    }

    /**
     * Sends a request through the bridge API to ApiUrls.javaBaseUrl. It replies with the raw body
     * on success, or with a code 500 JSON error when the data cannot be parsed, the request fails,
     * or reading the body fails.
     */
    private static BridgeHandler request8BridgeHandler = new BridgeHandler() {
        @Override
        public void handler(@Nullable String data, final CallBackFunction callback) {
            try {
                JSONObject object = new JSONObject(data);
                // replaceFirst removes the first slash wherever it appears, not only a leading
                // one. For example, "/a/b" becomes "a/b", while "a/b" becomes "ab".
                String path = object.optString(urlKey).replaceFirst("/", "");
                Map<String, String> parameters = new HashMap<>();
                JSONObject paramsJson = object.optJSONObject(paramsKey);
                if (paramsJson != null) {
                    // Flattens the params into a string map. optString turns numbers, booleans and
                    // nested objects into their text form, so {"page":2} is sent as page=2.
                    Iterator iterator = paramsJson.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        parameters.put(key, paramsJson.optString(key));
                    }
                }
                // The request is built as an Rx stream, and the scheduler switch is applied before
                // subscribing. Only onNext and onError reply to the page.
                ApiFactory.getBridgeApi().bridgeRequest(ApiUrls.javaBaseUrl + path, parameters)
                        .compose(RxSchedulers.switchSchedulers())
                        .subscribe(new Subscriber<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) callback.onCallBack(errorToJson(e));
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                if (callback != null) {
                                    try {
                                        String body = responseBody.string();
                                        callback.onCallBack(body);
                                    } catch (Exception e) {
                                        if (callback != null) callback.onCallBack(errorToJson(e));
                                    }
                                }
                            }
                        });
            } catch (JSONException e) {
                if (callback != null) callback.onCallBack(errorToJson(e));
            }
        }
    };

    private WebBridgeMessenger registerRequest8Handler() {
        registerHandler(request8Handler, request8BridgeHandler);
        return this;
    }

    /*****************文章详情**********************/

    /**
     * 文章Data数据
     *
     * @param text text data
     */
    public static void sendArticleDataInternal(BridgeWebView webView, String text) {
        // Unlike most senders here, this method does not check for a null webView, so the caller
        // must pass a live view.
        webView.callHandler(articleDataHandler, text, null);
    }

    /**
     * 同步数据
     */
    public static void syncWebDetailMessage(BridgeWebView webView, boolean isOptimization, String articleId, String articleType) {
        // The optimization flag is sent as the string "true" or "false" rather than a JSON
        // boolean. Any exception, including one from a null webView, is caught and only printed.
        try {
            JSONObject json = new JSONObject();
            json.put("optimization", String.valueOf(isOptimization));
            json.put("id", articleId);
            json.put("type", articleType);

            webView.callHandler(syncWebDetailMessageHandler, json.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除评论
     *
     * @param webView webView
     */
    public static void deleteCommentSuccess(BridgeWebView webView, String text) {
        if (webView == null) return;
        // The text argument is not sent. The page receives the event with null data.
        webView.callHandler(deleteCommentSuccessHandler, null, null);
    }

    /**
     * 文字大小
     */
    public static void resizeFont(BridgeWebView webView, String id) {
        if (webView == null) return;
        webView.callHandler(resizeFontHandler, id, null);
    }

    /**
     * 自定义文字大小
     */
    public static void resizeFontCustom(BridgeWebView webView, String id) {
        if (webView == null) return;
        webView.callHandler(resizeFontCustomHandler, id, null);
    }

    /**
     * 房间号
     */
    public static void showRoomId(BridgeWebView webView, String id) {
        if (webView == null) return;
        webView.callHandler(showRoomIdHandler, id, null);
    }

    /**
     * 键盘控制
     */
    public static void showKeyboardControl(BridgeWebView webView, String id) {
        if (webView == null) return;
        webView.callHandler(showKeyboardControlHandler, id, null);
    }

    /**
     * 切换字体
     */
    public static void changeFontFamily(BridgeWebView webView) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            // Toggles the stored font between 1 and 2, with 1 as the default. If the stored value
            // is 1, the page receives "2" and 2 is saved. Any other value sends "1" and saves 1.
            // The page is updated before the new value is saved, and the tracked label reflects
            // the font that was active before the switch.
            int font = SharedPrefs.get().get("key_article_detail_font_family", 1);
            json.put("data", font == 1 ? "2" : "1");
            webView.callHandler(changeFontFamilyHandler, json.toString(), null);
            SharedPrefs.get().put("key_article_detail_font_family", font == 1 ? 2 : 1);
            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_event_value("click_article_font_type")
                    .setMedia_value_name(font == 1 ? "思源宋体" : "默认字体"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 皮肤夜间模式
     */
    public static void setDarkMode(ObservableWebView webView) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            // Sends "1" when the app is in dark mode and "0" otherwise. Any failure is swallowed,
            // so the page may keep its old theme.
            json.put("data", DarkModeUtils.isAppDarkMode() ? "1" : "0");
            webView.callHandler(skinThemeDidChangeHandler, json.toString(), null);
        } catch (Exception e) {
        }
    }

    /**
     * 皮肤夜间模式
     */
    public static void setDarkMode(ObservableWebView webView, boolean isNight) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            // Same message as the overload above, but the caller chooses night or day instead of
            // reading the app setting.
            json.put("data", isNight ? "1" : "0");
            webView.callHandler(skinThemeDidChangeHandler, json.toString(), null);
        } catch (Exception e) {
        }
    }

    public static void sendFollowStatus(BridgeWebView webView, boolean bool) {
        // Sends the follow state without an authorId field.
        sendFollowStatus(webView, null, bool);
    }

    public static void sendFollowStatus(BridgeWebView webView, String authorId, boolean bool) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("bool", bool);
            // authorId is added only when StringUtils.notEmpty accepts it. Otherwise the message
            // carries only "bool".
            if (StringUtils.notEmpty(authorId)) json.put("authorId", authorId);
            webView.callHandler(changeFollowStatusHandler, json.toString(), null);
        } catch (Exception e) {
        }
    }

    public static void sendThemeFollowStatus(BridgeWebView webView, boolean bool) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("bool", bool);
            webView.callHandler(changeFollowThemeStatusHandler, json.toString(), null);
        } catch (Exception e) {
        }
    }

    /*****************文章详情 音频**********************/
    public static void updatePlayState(BridgeWebView webView, String id, boolean isPlay) {
        if (webView == null) return;
        // Nothing is sent for an empty id.
        if (TextUtils.isEmpty(id)) return;
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("state", isPlay ? "pause" : "play");
            webView.callHandler(updateAudioPlayStateHandler, json.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateDownLoadBar(BridgeWebView webView, String id, boolean isOptimization) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("id", id);
            // The state field carries the isOptimization boolean.
            json.put("state", isOptimization);
            webView.callHandler(updateAudioDownloadStateHandler, json.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updatePraiseState(BridgeWebView webView, boolean state, int praiseNum, String articleId) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            // Sends the like state, like count and article id together in one message.
            json.put("state", state);
            json.put("count", praiseNum);
            json.put("id", articleId);
            webView.callHandler(updateLikeStateHandler, json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void commentOK(BridgeWebView webView) {
        if (webView == null) return;
        webView.callHandler(commentSuccessHandler, null, null);
    }

    public static void commentOK(BridgeWebView webView, Object object) {
        // A null object sends nothing at all, not even the plain commentSuccess event. Otherwise
        // the object is wrapped in an ApiResponse with code 0 and serialized by JsonUtils. Any
        // failure is only logged.
        if (webView == null || object == null) return;
        try {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.code = 0;
            apiResponse.data = object;
            webView.callHandler(commentSuccessHandler, JsonUtils.toJson(apiResponse), null);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    //参与打卡支付成功
    public static void partakePunchPaySuccess(BridgeWebView webView) {
        if (webView == null) return;
        webView.callHandler(partakePunchPaySuccessHandler, null, null);
    }

    public static void refreshBalance(BridgeWebView webView) {
        if (webView == null) return;
        webView.callHandler(refreshBalanceHandler, null, null);
    }

    public static void refreshData(BridgeWebView webView) {
        if (webView == null) return;
        webView.callHandler(refreshDataHandler, null, null);
    }

    /**
     * 设置图片地址
     *
     * @param imgUrl imgUrl
     */
    public static void setImageUrl(BridgeWebView webView, String imgUrl) {
        if (webView == null) return;
        webView.callHandler(setImageUrlHandler, imgUrl, null);
    }

    /**
     * 滑动-不显示关注按钮
     *
     * @param webView WebView
     */
    public static void sendHideFollowButton(BridgeWebView webView) {
        if (webView == null) return;

        try {
            // Exceptions from callHandler are ignored, so a failed call to hide the follow button
            // has no effect on the caller.
            webView.callHandler(hideFollowButtonHandler, null, null);
        } catch (Exception ignore) {
        }
    }

    /**
     * 滑动-显示关注按钮
     *
     * @param webView WebView
     */
    public static void sendShowFollowButton(BridgeWebView webView) {
        if (webView == null) return;

        try {
            webView.callHandler(showFollowButtonHandler, null, null);
        } catch (Exception ignore) {
        }
    }

    /*****************公共方法**********************/

    /**
     * 更新频道状态(设置当前频道)
     *
     * @param webView   WebView
     * @param isCurrent 是否是当前频道
     */
    public static void currentChannel(BridgeWebView webView, boolean isCurrent) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("CurrentChannel", isCurrent);
            // Sends only the CurrentChannel field. channelStateChanged sends all three channel
            // fields in one message to the same page handler.
            webView.callHandler("updateChannelStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新频道状态(设置App是否退到后台)
     *
     * @param webView      WebView
     * @param isBackGround 是否在后台
     */
    public static void backgroundState(BridgeWebView webView, boolean isBackGround) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("BackgroundState", isBackGround);
            // Sends only BackgroundState to the channel-state page handler.
            webView.callHandler("updateChannelStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新频道状态(设置当前Tab)
     *
     * @param webView   WebView
     * @param isCurrent 是否是当前Tab
     */
    public static void currentTab(BridgeWebView webView, boolean isCurrent) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("CurrentTab", isCurrent);
            // Sends only CurrentTab to the channel-state page handler.
            webView.callHandler("updateChannelStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新频道状态(设置频道状态)
     *
     * @param webView      WebView
     * @param isCurrent    是否是当前频道
     * @param isBackground 是否在后台
     * @param channelTab   是否为Channel 主Tab
     */
    public static void channelStateChanged(BridgeWebView webView, boolean isCurrent, boolean isBackground, boolean channelTab) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("CurrentChannel", isCurrent);
            json.put("BackgroundState", isBackground);
            json.put("CurrentTab", channelTab);
            // Sends CurrentChannel, BackgroundState and CurrentTab together, so the page receives
            // the whole channel state in one call.
            webView.callHandler("updateChannelStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新自定义Tab状态(设置App是否退到后台)
     *
     * @param webView      WebView
     * @param isBackGround 是否在后台
     */
    public static void customTabBackgroundState(BridgeWebView webView, boolean isBackGround) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("BackgroundState", isBackGround);
            // Uses the custom-tab page handler, not the channel one, and sends only
            // BackgroundState.
            webView.callHandler("updateCustomTabStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新自定义Tab状态(是否可见)
     *
     * @param webView   WebView
     * @param isVisible 是否可见
     */
    public static void customTabIsVisible(BridgeWebView webView, boolean isVisible) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("isVisible", isVisible);
            // Sends only isVisible to the custom-tab page handler.
            webView.callHandler("updateCustomTabStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新自定义Tab状态(是否可见,是否在后台)
     *
     * @param webView      WebView
     * @param isVisible    是否可见
     * @param isBackground 是否在后台
     */
    public static void customTabStateChanged(BridgeWebView webView, boolean isVisible, boolean isBackground) {
        if (webView == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("BackgroundState", isBackground);
            json.put("isVisible", isVisible);
            // Sends BackgroundState and isVisible together to the custom-tab page handler.
            webView.callHandler("updateCustomTabStateHandler", json.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the url unchanged for null or empty params. Otherwise each key is appended as an
     * encoded query parameter; for example, {"page":2,"q":"a b"} yields ...?page=2&q=a%20b.
     */
    private static String appendQueryParams(String requestUrl, JSONObject json) {
        String newUrl = requestUrl;
        if (json != null && json.length() != 0) {
            Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                builder.appendQueryParameter(key, json.optString(key));
            }
            newUrl = builder.build().toString();
        }
        return newUrl;
    }

    private static FormBody buildFormBody(JSONObject json) {
        // Null or empty params still produce an empty form body rather than null, so the DELETE,
        // PUT and POST calls always receive a body.
        if (json == null || json.length() == 0) return new FormBody.Builder().build();
        FormBody.Builder build = new FormBody.Builder();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            build.add(key, json.optString(key));
        }
        return build.build();
    }

    /**
     * Builds the same {"code":..., "msg":...} shape as the request handler's errors, with a fixed
     * code of 500. msg is e.toString(), which includes the exception class name. Returns null if
     * building the JSON fails.
     */
    private static String errorToJson(Throwable e) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", 500);
            json.put("msg", e.toString());
            return json.toString();
        } catch (Exception ignored) {
        }
        return null;
    }
}
