/*
 * View callbacks receiving a live platform type, or an error flagged as refresh or not.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.live.LivePlatformType;

public interface LivePlatformView extends AliveView {
	void onLivePlatformInit(LivePlatformType type);

	void onShowError(boolean isRefresh);
}
