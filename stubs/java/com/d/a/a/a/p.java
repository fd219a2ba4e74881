// Stand-in for the Youdao Note share SDK (not served by any registry), under the minified names the code uses: a text item of a note.
package com.d.a.a.a;

public class p {

    private final String text;

    public p(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
