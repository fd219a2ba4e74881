// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): the base class of the app's push
// receiving service. The SDK's push service delivers the client id, the vendor-channel token and each transparent
// message to it; here nothing delivers them unless a caller (e.g. a test) calls the callbacks itself.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    /** The push service process id. */
    public void onReceiveServicePid(Context context, int pid) {
    }

    /** The client id this device registered with. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** The vendor-channel (Xiaomi, Huawei, OPPO, vivo) token. */
    public void onReceiveDeviceToken(Context context, String token) {
    }

    /** Online or offline with the push service. */
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    /** A transparent (pass-through) message; its payload is the server's push content. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
