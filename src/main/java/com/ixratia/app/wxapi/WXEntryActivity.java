/*
 * Receives WeChat SDK callbacks: the current intent goes to an IWXAPI, which calls back onReq or
 * onResp on this activity. A show-message request from WeChat opens the H5 activity with the
 * message's extension URL, or MainActivity if that URL is empty. An auth response goes to the
 * WeChat login manager with its code, and any other response's error code is posted on the
 * EventBus. If the SDK does not handle the intent, the activity finishes at once.
 */
package com.ixratia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixratia.app.base.widget.ActivityHelper;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;
import com.ixratia.app.ui.KrH5Activity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.fixScreenOrientation(this);
        super.onCreate(savedInstanceState);
        // The third argument turns on signature checking for this API instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        handleWxIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // handleWxIntent reads getIntent(), so the new intent must replace the launch intent
        // first.
        setIntent(intent);
        handleWxIntent();
    }

    /**
     * 微信未处理该 Intent 时直接 finish
     */
    private void handleWxIntent() {
        boolean handled = false;
        // An exception from handleIntent leaves handled false, so the activity finishes instead of
        // crashing.
        try {
            handled = api.handleIntent(getIntent(), this);
        } catch (Exception ignored) {
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            WXMediaMessage msg = ((ShowMessageFromWX.Req) req).message;
            String url = msg.messageExt;
            if (StringUtils.isEmpty(url)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Intent intent = new Intent(this, KrH5Activity.class);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
            // Only show-message requests finish here; other request types leave the activity open.
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        Logger.w("WX Resp type: " + type);
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast to SendAuth.Resp gives the auth code, which is passed on with the error
            // code.
            WeChatLoginManager.getInstance().onResp(resp.errCode, ((SendAuth.Resp) resp).code);
        } else {
            // Other response types are broadcast with only their error code, under the
            // WXENTRYACTIVITY_LISTENER event code.
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.WXENTRYACTIVITY_LISTENER, resp.errCode));
        }
        finish();
    }
}
