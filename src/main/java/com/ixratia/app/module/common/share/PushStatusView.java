/*
 * View contract for setting and updating push status, given whether a plan is overstepped.
 */
package com.ixratia.app.module.common.share;

import com.ixratia.app.base.presenter.AliveView;

public interface PushStatusView extends AliveView {

    void setPushStatusView(boolean isOverstepPlan);

    void updatePushStatusView(boolean isOverstepPlan);
}
