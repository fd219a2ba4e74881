// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: the request that sends a note.
package com.d.a.a.a;

public class h {

    private n content;

    public n getYNoteContent() {
        return content;
    }

    public void setYNoteContent(n content) {
        this.content = content;
    }
}
