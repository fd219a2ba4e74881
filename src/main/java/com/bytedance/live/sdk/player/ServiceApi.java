/*
 * Wraps the live platform's HTTP endpoints. Static methods build each URL on getHost and send it
 * asynchronously through OkHttp, adding a jwtToken header when a token is given, and each callback
 * is posted to the main thread through sHandler. An instance binds one activity id and token,
 * stores the user id, nickname and new token returned by register, and reads TTL and comment
 * settings in setConfig. It throttles sendComment by the configured interval and posts UI
 * requests, such as the register dialog and comment-sent notices, to an EventBus attached with
 * setEventBus.
 */
package com.bytedance.live.sdk.player;

import android.content.Context;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.dialog.InputNicknameDialog;
import com.bytedance.live.sdk.player.model.SingleCommentModel;
import com.bytedance.live.sdk.player.wrapper.MessageWrapper;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * api 调用类
 */
public class ServiceApi {
    private static final String BYTE_LIVE_RELEASE_HOST = "https://stream-service.example";
    private static final String BYTE_LIVE_DEBUG_HOST = "https://staging.stream-service.example";
    public static final String PLAYING = "playing";
    public static final String START_PLAY = "start_play";
    public static final String END_PLAY = "end_play";
    public static final String STATUS_SWITCH = "status_switch";
    public static final String UNFINISHED_START_PLAY = "unfinished_start_play";

    private static final String TAG = "ServiceApi";

    /**
     * Main-thread handler that receives every HTTP callback, so ResultCallback code may touch
     * views and Toasts directly.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Read on each getHost call, so setDEBUG switches the host only for later requests.
     */
    private static boolean DEBUG;
    /**
     * Shared builder with a 5 second connect timeout; httpGet and httpPost build a client from it
     * for each request.
     */
    private static OkHttpClient.Builder builder = new OkHttpClient.Builder();

    private final long mActivityId;
    private int mTTL;
    private String mToken;
    private String mNickname;
    private boolean mCommentEnabled;
    private int mCommentInterval;
    /**
     * Starts at 0, so the first sendComment passes the interval check.
     */
    private long mLastCommentTime;
    private long mUserId;
    /**
     * Set only by the register flow started from checkHasRegistered; the public register method
     * does not set it.
     */
    private boolean mRegistered;

    private EventBus mEventBus;

    static {
        builder.connectTimeout(5,TimeUnit.SECONDS);
    }

    public ServiceApi(JSONObject config, long activityId, String token) {
        setConfig(config);
        mActivityId = activityId;
        mToken = token;
    }

    public void setConfig(JSONObject config) {
        // A missing or smaller TTL becomes 3 seconds; for example, TTL 1 gives 3 and TTL 10 stays
        // 10.
        mTTL = Math.max(config.optInt("TTL"), 3);

        JSONObject chatInfo = config.optJSONObject("CommentConfig");
        mCommentEnabled = chatInfo.optInt("IsSendCommentEnable") == 1;
        // Converts seconds to milliseconds, so a VoiceInterval of 5 gives a 5000 ms gap between
        // comments.
        mCommentInterval = chatInfo.optInt("VoiceInterval") * 1000;
    }

    /**
     * Registers under this activity and the current token. It then replaces the stored user id,
     * nickname and token with the server's values before passing the Result to the caller, so
     * later requests carry the new token and user id.
     */
    public void register(String nickname, final ResultCallback<JSONObject> callBack) {
        register(mActivityId, nickname, mToken, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                mUserId = result.optLong("UserId");
                mNickname = result.optString("Nickname");
                mToken = result.optString("Token");
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                callBack.onFailed(errCode, errMsg);
            }
        });
    }

    /**
     * Returns true when registration is not needed or is already done, and also when no EventBus
     * is set. Otherwise it asks the EventBus subscriber to show the nickname dialog and returns
     * right away.
     */
    public boolean checkHasRegistered(final Context context) {
        // mode 1：注册成功后才能评论
        // 其他 mode：免注册，总是返回 true
        if (mRegistered || CustomSettings.Holder.mSettings.getMode() != 1) return true;
        if(null != mEventBus) {
            mEventBus.post(
                    new MessageWrapper(MessageWrapper.Code.SHOW_REGISTER_DIALOG, new InputNicknameDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm(String nickname) {
                            register(nickname, new ResultCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    mRegistered = true;
                                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailed(int errCode, String errMsg) {
                                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    })
            );
            // mRegistered is still false here, because the register request only completes later
            // on the main thread, so this returns false.
            return mRegistered;
        }
        return true;
    }

    /**
     * Sends only when more than mCommentInterval ms have passed since the last send. For example,
     * with a 5000 ms interval and a last send at time 10000, a call at 14000 shows the frequency
     * tip and a call at 15001 sends.
     */
    public void sendComment(final String content, final Context context) {
        long now = System.currentTimeMillis();
        if (now - mLastCommentTime > mCommentInterval) {
            sendComment(mActivityId, content, mUserId, mToken, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject baseResult = jsonObject.optJSONObject("Result");
                        // A response without Result is shown as the user being muted, and a Result
                        // whose H5MsgId is 0 is shown as a failed comment.
                        if (baseResult == null) {
                            Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                            toast.setText("您已被禁言");
                            toast.show();
                        } else {
                            long commentId = baseResult.optLong("H5MsgId");
                            if (commentId == 0) {
                                Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                                toast.setText("评论失败");
                                toast.show();
                            } else {
                                new SingleCommentModel(content, mNickname, false, false, commentId, ServiceApi.this);
                                if(null != mEventBus){
                                    // COMMENT_SEND carries no payload, so subscribers only learn
                                    // that a send went through.
                                    mEventBus.post(new MessageWrapper(MessageWrapper.Code.COMMENT_SEND, null));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            });
            //我们只关心调用接口动作，具体发送成功没成功不管
            mLastCommentTime = now;
        } else {
            showFrequencyTip(context);
        }
    }

    public void likeComment(long commentId, int statusCode, ResultCallback<String> callback) {
        // The user id is sent as a decimal string in the UserId field.
        thumbComment(mActivityId, commentId, statusCode, mUserId + "", mToken, callback);
    }

    public void eventLog(String event, int isPlay, int playStatus) {
        eventLog(event, mActivityId, isPlay, playStatus, mUserId, mNickname);
    }


    /**
     * 获取直播间所有数据,包括基本信息,配置信息,视频流信息等
     *
     * @param activityId 活动id
     * @param token      jwt-token
     * @param callback   callback.onSuccess 返回结果为整个流程的json
     */
    public static void getRoomData(long activityId, String token, ResultCallback<String> callback) {
        // Every Need flag is 1, so one call returns basic info, comment config, people, menus,
        // interactive session and pull data.
        String url = getHost() + "/live/platform/v2/play/h5/get?ActivityId=" + activityId + "&NeedBasic=1&"
                + "NeedCommentConfig=1&NeedPeople=1&NeedMenus=1&NeedInteractiveSession=1&NeedPull=1";
        httpGet(url, token, callback);
    }

    /**
     * 点播用户认证，获取点播相关信息
     */
    public static void requestAuthToken(String DCloudVideoId, ResultCallback<String> callback) {
        String url = getHost() + "/live/platform/v1/vod/auth";
        JSONObject params = new JSONObject();
        try {
            params.put("Vid", DCloudVideoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No token is passed for this call, so no jwtToken header is added.
        httpPost(url, params, null, callback);
    }

    /**
     * 更换认证token
     *
     * @param activityId 活动id
     * @param token      jwt-token
     * @param callback   更换结果的返回
     */
    public static void authentication(long activityId, String token, ResultCallback<String> callback) {
        String url = getHost() + "/apiService/changeToken";
        JSONObject params = new JSONObject();
        try {
            params.put("ActivityId", String.valueOf(activityId));
            params.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token goes both into the JSON body and into the jwtToken header.
        httpPost(url, params, token, callback);
    }

    /**
     * 获取认证后的token
     */
    public static void authenticationV2(long activityId, String token, ResultCallback<String> callback) {
        String url = getHost() + "/apiService/changeTokenWithAuth";
        JSONObject params = new JSONObject();
        try {
            params.put("ActivityId", String.valueOf(activityId));
            params.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same body and header as authentication; only the path differs.
        httpPost(url, params, token, callback);
    }

    /**
     * @param activityId 活动id
     * @param commentId  本地存有的最大commentId
     * @param userId     用户id
     * @param token      jwt-token
     * @param count      一次拉取的评论数量
     * @param callback   新评论的返回
     */
    public static void requestComments(long activityId, long commentId, long userId, String token, int count, ResultCallback<String> callback) {
        // Id carries the caller's cursor and Count the batch size, and all four Need flags are set
        // to 1.
        String url = getHost() + "/live/platform/v2/activity/message/polling?ActivityId=" + activityId
                + "&Id=" + commentId + "&Count=" + count + "&NeedData=1&NeedDeleteData=1&NeedHotData=1&NeedTopData=1&UserId=" + userId;
        httpGet(url, token, callback);
    }

    /**
     * @param commentId 本地存有的最大commentId
     * @param count     一次拉取的评论数量
     * @param callback  新评论的返回
     */
    public void requestComments(long commentId, int count, ResultCallback<String> callback) {
        // Uses the instance's activity id, current user id and token, so the request reflects any
        // register that completed earlier.
        requestComments(mActivityId, commentId, mUserId, mToken, count, callback);
    }

    /**
     * @param activityId 活动id
     * @param commentId  本地存有的最小commentId
     * @param token      jwt-token
     * @param count      一次拉取的评论数量
     * @param callback   历史评论的返回
     */
    public static void requestOldComments(long activityId, long commentId, int count, String token, ResultCallback<String> callback) {
        // Unlike requestComments this is a search call with no user id, and Id here is the
        // smallest comment id the caller holds.
        String url = getHost() + "/live/platform/v1/activity/message/search?ActivityId=" + activityId
                + "&Id=" + commentId + "&Count=" + count + "&Status=2";
        httpGet(url, token, callback);
    }

    /**
     * @param commentId 本地存有的最小commentId
     * @param count     一次拉取的评论数量
     * @param callback  历史评论的返回
     */
    public void requestOldComments(long commentId, int count, ResultCallback<String> callback) {
        requestOldComments(mActivityId, commentId, count, mToken, callback);
    }

    /**
     * @param activityId 活动id
     * @param nickname   用户在本场活动的昵称
     * @param token      jwt-token
     * @param callback   注册的返回,用于记录userId
     */
    public static void register(long activityId, String nickname, String token, final ResultCallback<JSONObject> callback) {
        String url = getHost() + "/apiservice/register";
        JSONObject params = new JSONObject();
        try {
            // UserId is sent as 0 for a new registration.
            params.put("ActivityId", activityId).put("Nickname", nickname)
                    .put("UserId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wraps the caller's callback: the string body is parsed here, and only the Result object
        // reaches onSuccess.
        httpPost(url, params, token, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject baseResult = jsonObject.optJSONObject("Result");
                    // A null Result is reported as a failure with code 0. If the response is not
                    // JSON, onFailed runs with code 0.
                    if (baseResult == null) {
                        callback.onFailed(0, "昵称不合法");
                    } else {
                        callback.onSuccess(baseResult);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed(0, e.getMessage());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }
        });
    }

    /**
     * comment thumb
     *
     * @param activityId 活动id
     * @param commentId  评论id
     * @param status     点赞状态
     * @param userId     用户id
     * @param userToken  jwt-token
     * @param callback   点赞结果的返回
     */
    public static void thumbComment(long activityId, long commentId, int status, String userId, String userToken, ResultCallback<String> callback) {
        String url = getHost() + "/live/platform/v2/activity/message/user/like";

        JSONObject params = new JSONObject();
        try {
            // CommentId is sent as a string, while ActivityId and LikeStatus stay numbers.
            params.put("ActivityId", activityId).put("CommentId", String.valueOf(commentId))
                    .put("LikeStatus", status).put("UserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpPost(url, params, userToken, callback);
    }

    /**
     * @param activityId 活动id
     * @param content    评论内容
     * @param userId     用户id
     * @param userToken  jwt-token
     * @param callback   发送结果的返回
     */
    public static void sendComment(long activityId, String content, long userId, String userToken, ResultCallback<String> callback) {
        String url = getHost() + "/live/platform/v2/activity/message/send";
        JSONObject params = new JSONObject();
        try {
            JSONObject message = new JSONObject();
            message.put("TextContent", content).put("UserId", userId);
            // The text and user id are nested under Comment, and the activity id sits at the top
            // level.
            params.put("ActivityId", activityId).put("Comment", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpPost(url, params, userToken, callback);
    }

    /**
     * @param event      事件
     * @param activityId 活动id
     * @param isPlay     直播是否播放
     * @param playStatus 播放状态
     * @param userId     用户id
     * @param userName   用户昵称
     */
    public static void eventLog(String event, long activityId, int isPlay, int playStatus, long userId, String userName) {
        String time = System.currentTimeMillis() + "";
        Random random = new Random();
        // The cookie is the millisecond time followed by three random digits from 0 to 8. For
        // example, time 1000 with draws 4, 0 and 7 gives 1000407. The same value is also sent as
        // DeviceId.
        String cookie = time + random.nextInt(9) + random.nextInt(9) + random.nextInt(9);
        // The event is put into the query as given; the nickname is encoded.
        String url = getHost() + "/live/platform/v1/activity/data/report?Time=" + time + "&Cookie=" + cookie
                + "&EventKey=" + event + "&ActivityId=" + activityId + "&IsPlay=" + isPlay + "&PlayStatus=" + playStatus
                + "&UserId=" + userId + "&Nickname=" + Uri.encode(userName) + "&DeviceId=" + cookie;
        // The report is sent without a token, and both callbacks ignore the outcome.
        httpGet(url, null, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    /**
     * @param nameSpace    NameSpace 参数
     * @param viewUrlPath  ViewUrlPath 参数
     * @param activityType Mode 参数
     * @param callback     请求结果的返回
     */
    public static void getRoomMessage(String nameSpace, String viewUrlPath, int activityType, ResultCallback<String> callback) {
        String url = getHost() + "/live/platform/v1/sdk/token/test";
        JSONObject params = new JSONObject();
        try {
            params.put("NameSpace", nameSpace);
            params.put("ViewUrlPath", viewUrlPath);
            params.put("Mode", activityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpPost(url, params, null, callback);
    }

    /**
     * The header argument is the token; an empty or null value sends the request with no jwtToken
     * header.
     */
    private static void httpGet(String url, String header, final ResultCallback<String> callback) {
        OkHttpClient client = builder.build();
        Headers.Builder headerBuilder = new Headers.Builder();
        if (!TextUtils.isEmpty(header)) {
            headerBuilder.add("jwtToken", header);
        }
        Request request = new Request.Builder()
                .get()
                .url(url)
                .headers(headerBuilder.build())
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's thread pool, and every callback path goes back to the
        // main thread through sHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(() -> callback.onFailed(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches onSuccess with the raw body, so callers detect errors
                // from its content. If reading the body fails, onFailed runs with code 0.
                try {
                    String result = response.body().string();
                    sHandler.post(() -> callback.onSuccess(result));
                } catch (IOException e) {
                    e.printStackTrace();
                    sHandler.post(() -> callback.onFailed(0, e.getMessage()));
                }
            }
        });
        // The URL is logged after the call is queued, including the user id and nickname in its
        // query.
        Log.d(TAG, "httpGet " + url);
    }

    /**
     * Delivers results the same way as httpGet, but sends the JSON object as a UTF-8 JSON body.
     */
    private static void httpPost(String url, JSONObject jsonObject, String token, ResultCallback<String> callback) {
        OkHttpClient client = builder.build();
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        Headers.Builder headerBuilder = new Headers.Builder();
        if (!TextUtils.isEmpty(token)) {
            headerBuilder.add("jwtToken", token);
        }
        // String.valueOf turns a null jsonObject into the text null instead of throwing.
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        // post replaces the GET set just before it, so the request goes out as POST.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .post(body)
                .headers(headerBuilder.build())
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(() -> callback.onFailed(0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 响应体在后台线程读取，主线程只负责回调
                try {
                    String result = response.body().string();
                    sHandler.post(() -> callback.onSuccess(result));
                } catch (IOException e) {
                    e.printStackTrace();
                    sHandler.post(() -> callback.onFailed(0, e.getMessage()));
                }
            }
        });
    }

    /**
     * Chooses the base URL on every call, so the system property and DEBUG both take effect from
     * the next request.
     */
    private static String getHost() {
        // 系统属性 ixratia.baseUrl 指向本机的替身服务器时，直播平台的接口也走它（见 config.ApiUrls）
        String stub = System.getProperty("ixratia.baseUrl");
        // The property value is used with stream appended and no separator added, so a value
        // ending in a slash yields that value followed by stream.
        if (stub != null) return stub + "stream";
        return DEBUG ? BYTE_LIVE_DEBUG_HOST : BYTE_LIVE_RELEASE_HOST;
    }

    public boolean isCommentEnabled() {
        return mCommentEnabled;
    }

    /**
     * Every static request reports through this interface on the main thread. onFailed gets code 0
     * for network and read errors and for register responses without Result.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onFailed(int errCode, String errMsg);
    }

    /**
     * Builds a custom Toast view so the interval message can use the configured typeface, font
     * size and text.
     */
    private void showFrequencyTip(final Context context) {
        Typeface typeface = CustomSettings.Holder.mSettings.getCommentIntervalFontStyle();
        int fontSize = CustomSettings.Holder.mSettings.getCommentIntervalFontSize();

        final Toast toast = new Toast(context);
        TextView textView = new TextView(context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        // A font size of 0 keeps the TextView default.
        if (fontSize != 0) {
            textView.setTextSize(fontSize);
        }
        String commentIntervalTip = CustomSettings.Holder.mSettings.getCommentIntervalTip();

        textView.setBackgroundResource(R.drawable.tvu_toast_bg);
        // A null custom tip falls back to the built-in Chinese message.
        textView.setText(commentIntervalTip == null ? "评论过于频繁，请稍后再试" : commentIntervalTip);
        textView.setTextColor(Color.BLACK);
        toast.setView(textView);
        toast.show();
    }

    public static void setDEBUG(boolean DEBUG) {
        ServiceApi.DEBUG = DEBUG;
    }

    /**
     * setConfig already enforces the 3 second floor; this repeats it for CommentLooper, which
     * sleeps getTTL() * 1000 ms.
     */
    public int getTTL() {
        return Math.max(3, mTTL);
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }
}
