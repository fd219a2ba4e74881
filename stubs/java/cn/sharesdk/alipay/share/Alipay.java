// Stand-in for ShareSDK (cn.sharesdk, MobTech, not served by any registry): the Alipay platform.
package cn.sharesdk.alipay.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Alipay extends Platform {

    public static final String NAME = "Alipay";

    public Alipay(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.eg.android.AlipayGphone";
    }
}
