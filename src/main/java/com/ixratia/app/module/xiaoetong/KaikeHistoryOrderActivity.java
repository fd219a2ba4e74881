/*
 * Finishing this container screen always reopens KaikeOrderActivity with no transition animation,
 * so leaving it returns to the order page.
 */
package com.ixratia.app.module.xiaoetong;

import com.ixratia.app.base.ContainerToolbarActivity;

public class KaikeHistoryOrderActivity extends ContainerToolbarActivity {

    @Override
    public void finish() {
        super.finish();
        KaikeOrderActivity.start(this);
        this.overridePendingTransition(0, 0);
    }
}
