// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): its DisplayUtils under the minified name
// com.lzf.easyfloat.f.b_2 that the code calls (b_2.a is the instance).
package com.lzf.easyfloat.f;

import android.content.Context;

import com.lzf.easyfloat.utils.DisplayUtils;

public final class b_2 {

    public static final b_2 a = new b_2();

    private b_2() {
    }

    public int getNavigationBarCurrentHeight(Context context) {
        return DisplayUtils.INSTANCE.getNavigationBarCurrentHeight(context);
    }
}
