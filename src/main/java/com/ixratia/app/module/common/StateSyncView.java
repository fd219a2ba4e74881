/*
 * View contract receiving a synced state object through one callback.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.StateSyncInfo;

public interface StateSyncView extends AliveView {

	void onSyncCallback(StateSyncInfo info);
}
