// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by any registry):
// a live player error (LiveError) under the minified name com.ss.videoarch.liveplayer.log.b_2: code, message, details.
package com.ss.videoarch.liveplayer.log;

import java.util.Map;

public class b_2 {

    public final int code;
    public final String message;
    public final Map<String, String> info;

    public b_2(int code, String message, Map<String, String> info) {
        this.code = code;
        this.message = message;
        this.info = info;
    }

    @Override
    public String toString() {
        return "LiveError{code=" + code + ", message=" + message + ", info=" + info + "}";
    }
}
