// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): the API factory (LarkShareApiFactory)
// under the minified name com.ss.android.lark.share.d_2. The API checks whether the Lark app is installed and hands a
// checked request to it through MessageSender.
package com.ss.android.lark.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ss.android.lark.share.message.BaseRequest;
import com.ss.android.lark.share.message.MessageSender;

public final class d_2 {

    static final String LARK_PACKAGE = "com.ss.android.lark";

    private d_2() {
    }

    public static b_2 createLarkShareApi(final Context context) {
        return new b_2() {
            @Override
            public boolean isLarkAppInstalled() {
                if (context == null) return false;
                try {
                    context.getPackageManager().getPackageInfo(LARK_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isLarkSupportAPI() {
                return isLarkAppInstalled();
            }

            @Override
            public boolean sendReq(BaseRequest request) {
                if (request == null || !isLarkAppInstalled()) {
                    Log.e("LarkShareApi", "sendReq fail, no request or app not installed");
                    return false;
                }
                Bundle bundle = new Bundle();
                try {
                    // toBundle first: a request without a message fails there.
                    request.toBundle(bundle);
                } catch (RuntimeException e) {
                    Log.e("LarkShareApi", "sendReq fail, request has no message");
                    return false;
                }
                if (!request.checkArgs()) {
                    Log.e("LarkShareApi", "sendReq fail, invalid request");
                    return false;
                }
                return MessageSender.sendLarkFriend(context, bundle, LARK_PACKAGE);
            }
        };
    }
}
