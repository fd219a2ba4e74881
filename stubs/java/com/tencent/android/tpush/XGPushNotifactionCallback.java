// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush, not served by any registry): lets the app handle a notification
// before it is shown.
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notification);
}
