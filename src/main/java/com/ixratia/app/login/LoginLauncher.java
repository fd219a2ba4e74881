/*
 * Entry points for the login flow. Each start overload fills in defaults (request code 0, login
 * type 2000, no name or callback) and funnels into the five-argument start. That method picks
 * WeChat login, KrMiddleActivity with 2004, or KrMiddleActivity with the given type, records a
 * click event, and stores a non-empty login name on UserManager. preGetPhoneInfo defers the
 * one-click phone lookup until the calling thread's message queue is idle.
 */
package com.ixratia.app.login;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.thirdparty.WeChatLoginCallback;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.login.ui.KrMiddleActivity;
import com.ixratia.app.login.ui.OneClickLoginManager;
import com.ixratia.app.utils.StringUtils;

public class LoginLauncher {

    public static void preGetPhoneInfo(final AppCompatActivity activity) {
        // The lookup waits until the calling thread's message queue has no pending work.
        Looper.myQueue().addIdleHandler(() -> LoginLauncher.doPreGetPhoneInfo(activity));
    }

    private static boolean doPreGetPhoneInfo(final AppCompatActivity activity) {
        OneClickLoginManager.instance().preGetPhoneInfo(activity);
        // Returning false removes the idle handler, so the lookup runs once per call.
        return false;
    }

    /**
     * 如果当前邮箱未绑定手机号，则引导用户先去绑定手机号
     */
    public static void emailBindPhone(Context context) {
        KrMiddleActivity.start(context, 2001, 0);
    }

    public static void start(Context context) {
        start(context, 0, 2000, null);
    }

    @Deprecated
    public static void start(Context context, String loginTypeName) {
        start(context, 0, loginTypeName, 2000, null);
    }


    public static void start(Context context, int requestCode) {
        start(context, requestCode, 2000, null);
    }

    public static void start(Context context, int requestCode, int loginType, WeChatLoginCallback callback) {
        start(context, requestCode, null, loginType, callback);
    }

    public static void start(Context context, int requestCode, String loginTypeName, int loginType, WeChatLoginCallback callback) {
        switch (loginType) {
            // Only this branch uses callback; it starts no activity, so requestCode is stored on
            // UserManager instead.
            case 2003:
                WeChatLoginManager.getInstance().wXlogin(callback);
                //登录 - 点击微信登录 数量
                String wechatLabel = "click_sign_wechat";
                SensorTracker.trackClick(wechatLabel);
                UserManager.getInstance().loginRequestCode = requestCode;
                break;
            case 2004:
                KrMiddleActivity.start(context, 2004, requestCode);
                //登录 - 点击微博登录 数量
                String weiBoLabel = "click_sign_weibo";
                SensorTracker.trackClick(weiBoLabel);
                break;
            // Every other type, including the default 2000, opens KrMiddleActivity with that type.
            default:
                KrMiddleActivity.start(context, loginType, requestCode);
                //登录 - 点击手机号登录 数量
                String phoneLabel = "click_login_phone";
                SensorTracker.trackClick(phoneLabel);
                break;
        }
        // A null or empty name leaves any earlier loginRequestName in place.
        if (StringUtils.notEmpty(loginTypeName)) {
            UserManager.getInstance().loginRequestName = loginTypeName;
        }
    }
}
