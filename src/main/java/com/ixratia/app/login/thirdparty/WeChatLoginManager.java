/*
 * Requests WeChat authorization through the WeChat open SDK and reports the result to a caller's
 * callback. A single, lazily created instance registers the app with the SDK using the application
 * context. wXlogin stores the callback weakly and sends an auth request, and onResp later maps the
 * SDK's error code to that callback.
 */
package com.ixratia.app.login.thirdparty;

import android.content.Context;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * @describe 微信SDK直接调用，获取code
 */
@SuppressWarnings("ALL")
public class WeChatLoginManager {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String STATE_KEY = "WEIXINSTATE_INVESTMENT";
    private static final String SCOPE = "snsapi_userinfo";
    private IWXAPI wxApi;
    /**
     * Held weakly, so the manager does not keep a listener alive; if the listener has been
     * collected, onResp does nothing.
     */
    private WeakReference<WeChatLoginCallback> callback;
    private static WeChatLoginManager instance;

    /**
     * The instance is created on the first call and reused afterwards, so that first call also
     * performs SDK registration.
     */
    public static WeChatLoginManager getInstance() {
        if (instance == null) {
            instance = new WeChatLoginManager();
        }
        return instance;
    }

    private WeChatLoginManager() {
        registerApp();
    }

    private void registerApp() {
        Context context = KrApplication.getBaseApplication();
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }


    public void onResp(int code, String inviteCode) {
        // wXlogin must have run first, because callback is assigned only there.
        WeChatLoginCallback weChatLoginCallback = callback.get();
        if(weChatLoginCallback == null) return ;

        switch (code) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //取消
                weChatLoginCallback.onWeChatCancel();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //授权成功
                weChatLoginCallback.onWeChatSuccess(inviteCode);
                break;
            // Error codes other than cancel, auth denied and OK reach no callback.
            default:
                break;
        }
    }

    public void wXlogin(WeChatLoginCallback weChatLoginCallback) {
        // The callback is stored before the install check, so it is already set when the failure
        // path returns.
        this.callback = new WeakReference<>(weChatLoginCallback);
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
            if (weChatLoginCallback != null) {
                // The failure is reported with an empty message after the toast.
                weChatLoginCallback.onWeChatFailure("");
            }
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = STATE_KEY;
        // Sends the request with the fixed scope and state; the result comes back later through
        // onResp, not through a return value.
        wxApi.sendReq(req);
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }
}
