// Stand-in for ShareSDK (cn.sharesdk, MobTech, not served by any registry): the entry point: the platforms by
// NAME (Wechat, QQ, QZone, SinaWeibo, TencentWeibo, Alipay), bound to the context given to initSDK.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.alipay.share.Alipay;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * initSDK ignores the app key and stopSDK does nothing, unlike ShareSDK, which registers the key.
 * getPlatform makes a new Platform on every call and gives null for an unknown name.
 */
public class ShareSDK {

    private static Context appContext;
    private static boolean removeCookieOnAuthorize;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void initSDK(Context context, String appKey) {
        initSDK(context);
    }

    public static void stopSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    public static Platform getPlatform(String name) {
        return getPlatform(appContext, name);
    }

    public static Platform getPlatform(Context context, String name) {
        if (context != null && appContext == null) initSDK(context);
        Context c = context != null ? context : appContext;
        if (name == null) return null;
        switch (name) {
            case Wechat.NAME:
                return new Wechat(c);
            case QQ.NAME:
                return new QQ(c);
            case QZone.NAME:
                return new QZone(c);
            case SinaWeibo.NAME:
                return new SinaWeibo(c);
            case TencentWeibo.NAME:
                return new TencentWeibo(c);
            case Alipay.NAME:
                return new Alipay(c);
            default:
                return null;
        }
    }
}
