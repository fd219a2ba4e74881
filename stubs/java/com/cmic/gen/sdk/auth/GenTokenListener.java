// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): gets the result of a number or
// token request.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {

    void onGetTokenComplete(int requestCode, JSONObject result);
}
