// Stand-in for the Bugly upgrade module (com.tencent.bugly.beta): no patch server can be reached here, so
// installing the hot-fix hook records only that it was asked for.
package com.tencent.bugly.beta;

public class Beta {

    static boolean tinkerInstalled;

    public static void installTinker(Object applicationLike) {
        tinkerInstalled = applicationLike != null;
    }
}
