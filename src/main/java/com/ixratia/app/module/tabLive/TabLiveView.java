/*
 * Marker view contract that adds nothing to AliveView.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.presenter.AliveView;

public interface TabLiveView extends AliveView {

}
