/*
 * Process-wide singleton around the Weibo SDK authorize flow. author creates the SDK handle and
 * starts authorization, and authorizeCallBack later hands the activity result to that same handle.
 * Before author runs, or once the activity has been collected, authorizeCallBack does nothing.
 */
package com.ixratia.app.login.third;

import android.app.Activity;
import android.content.Intent;

import com.ixratia.app.login.thirdparty.WeiboAuthListener;
import com.ixratia.app.login.thirdparty.WeiboLoginCallback;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.login.view.LoginAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.lang.ref.WeakReference;

/**
 * 微博授权登录：author 发起授权，宿主页面在 onActivityResult 中转给 authorizeCallBack。
 */
public class WeiboLoginHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile WeiboLoginHelper instance;

    private IWBAPI wbApi;
    /**
     * Held weakly, so the helper does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    public static WeiboLoginHelper getInstance() {
        if (instance == null) {
            synchronized (WeiboLoginHelper.class) {
                if (instance == null) {
                    instance = new WeiboLoginHelper();
                }
            }
        }
        return instance;
    }

    private WeiboLoginHelper() {
    }

    /**
     * 发起微博授权；成功时以 (uid, token) 回调 listener
     */
    public void author(Activity activity, final LoginAuthListener listener) {
        // Each call replaces the activity and the handle, so results reach only the latest
        // authorization.
        activityRef = new WeakReference<>(activity);
        wbApi = WeiboSdkManager.init(activity);
        wbApi.authorize(activity, new WeiboAuthListener(new WeiboLoginCallback() {
            @Override
            public void onWeiboSuccess(String accessToken, String uid) {
                // The SDK callback gives (accessToken, uid), and the listener gets uid first.
                listener.onWeiboSuccess(uid, accessToken);
            }

            @Override
            public void onWeiboCancel() {
                listener.onWeiboCancel();
            }

            @Override
            public void onWeiboFailure() {
                listener.onWeiboFailure();
            }
        }));
    }

    /**
     * 把授权页返回的结果交给微博 SDK
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (wbApi != null && activity != null) {
            wbApi.authorizeCallback(activity, requestCode, resultCode, data);
        }
    }
}
