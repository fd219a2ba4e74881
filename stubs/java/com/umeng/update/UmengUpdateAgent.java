// Stand-in for the discontinued Umeng update SDK (com.umeng.update, not served by any registry): its update service is
// gone, so a check finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void update(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }
}
