// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by any registry):
// one stream source (LiveURL) under the minified name com.ss.videoarch.liveplayer.a.e: main URL, backup URL and the
// stream's SDK parameters (JSON).
package com.ss.videoarch.liveplayer.a;

public class e {

    public final String mainURL;
    public final String backupURL;
    public final String sdkParams;

    public e(String mainURL, String backupURL, String sdkParams) {
        this.mainURL = mainURL;
        this.backupURL = backupURL;
        this.sdkParams = sdkParams;
    }
}
