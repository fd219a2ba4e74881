// Stand-in for the Tingyun APM agent (not served by any registry): click/menu probes, record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(Object view, Object owner) {
    }

    public static void onClickEventExit() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object owner) {
    }

    public static void onOptionsItemSelectedExit() {
    }
}
