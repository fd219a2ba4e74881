/*
 * Optional callbacks reporting a praise or unpraise outcome for an item; one variant carries extra
 * arguments.
 */
package com.ixratia.app.module.common;

import com.ixratia.app.base.presenter.AliveView;

public interface PraiseView2 extends AliveView {

	default void onPraiseStatus(boolean isPraise, boolean succeed, String itemId) {
	}

	default void onPraiseStatus(boolean isPraise, boolean succeed, String itemId, Object... objects) {
	}
}
