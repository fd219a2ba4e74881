/*
 * Callbacks for reserve updates, in a message-only form and a form with a template id; both do
 * nothing unless overridden.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.presenter.AliveView;

public interface ReserveView extends AliveView {
    default void onUpdateReserve(String msg) {
    }

    default void onUpdateReserve(int templateId, String msg) {
    }
}
