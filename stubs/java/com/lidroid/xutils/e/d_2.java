// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): its RequestParams under the minified name
// com.lidroid.xutils.e.d_2 that the code uses.
package com.lidroid.xutils.e;

import com.lidroid.xutils.http.RequestParams;

public class d_2 extends RequestParams {

    public d_2() {
    }

    public d_2(String charset) {
        super(charset);
    }
}
