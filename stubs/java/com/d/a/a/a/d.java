// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: the API (IYNoteAPI).
package com.d.a.a.a;

public interface d {

    boolean isRegistered();

    boolean registerApp();

    boolean isYNoteAppInstalled();

    boolean sendRequest(h request);
}
