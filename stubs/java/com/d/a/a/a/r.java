// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: an image item of a note (its file
// path).
package com.d.a.a.a;

public class r {

    private final String path;

    public r(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
