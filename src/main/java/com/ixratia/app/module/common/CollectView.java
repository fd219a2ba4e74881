/*
 * Optional callbacks telling a view whether a collect (type 1) or uncollect (type 0) request for
 * an item succeeded.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;

public interface CollectView extends AliveView {

	default void onCollectSuccess(String itemId, @ItemKind int itemKind, int type) {
	}

	default void onCollectError(String itemId, @ItemKind int itemKind, int type) {
	}

}
