// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): told when the sign-in page opens.
package com.cmic.gen.sdk.view;

import org.json.JSONObject;

public interface GenLoginPageInListener {

    void onLoginPageInComplete(String resultCode, JSONObject jsonObject);
}
