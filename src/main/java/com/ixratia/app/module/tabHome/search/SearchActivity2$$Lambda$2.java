/*
 * Forwards a view click to the search activity it holds, wrapping the call in the trace engine's
 * enter and exit events so the click is recorded.
 */
package com.ixratia.app.module.tabHome.search;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SearchActivity2$$Lambda$2 implements View.OnClickListener {
    private final SearchActivity arg$1;

    SearchActivity2$$Lambda$2(SearchActivity searchActivity2) {
        this.arg$1 = searchActivity2;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.arg$1.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
