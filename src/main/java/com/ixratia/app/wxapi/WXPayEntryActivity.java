/*
 * Receives the result of a WeChat Pay request through the SDK's IWXAPI, then closes. onCreate and
 * onNewIntent both pass the current intent to handleIntent, which calls back onResp; onReq does
 * nothing. The result goes to the WeChatPay singleton as a success flag plus a message.
 */
package com.ixratia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.pay.WeChatPay;
import com.ixratia.app.widget.Logger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String RESULT_KEY = "PAY_RESULT";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent that was just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.e("onPayFinish, errCode = " + resp.errCode);
        boolean success = true;
        String error = getString(R.string.subscribe_pay_failure);

        // Only ERR_OK counts as success; every other code, including a user cancel, reports false.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) success = false;

        // The message is chosen by code: ERR_OK gives the success string, ERR_USER_CANCEL gives
        // the cancel string, and any other code passes on the SDK's errStr as it is.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            error = getString(R.string.subscribe_pay_success);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            error = getString(R.string.subscribe_pay_cancel);
        } else {
            error = resp.errStr;
        }

        // WeChatPay is notified before the activity finishes.
        WeChatPay.getInstance().finish(success, error);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // no-op
    }
}
