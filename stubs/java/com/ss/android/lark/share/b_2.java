// Stand-in for the Lark share SDK parts missing from the tree (not served by any registry): the share API (ILarkShareApi) under
// the minified name com.ss.android.lark.share.b_2.
package com.ss.android.lark.share;

import com.ss.android.lark.share.message.BaseRequest;

public interface b_2 {

    boolean isLarkAppInstalled();

    boolean isLarkSupportAPI();

    boolean sendReq(BaseRequest request);
}
