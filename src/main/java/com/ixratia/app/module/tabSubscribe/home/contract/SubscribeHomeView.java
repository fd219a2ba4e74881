/*
 * Both callbacks take only the switch's checked state; SubscribeHomePresenter is the presenter
 * typed on this view.
 */
package com.ixratia.app.module.tabSubscribe.home.contract;

import com.ixratia.app.base.presenter.AliveView;

/**
 * 专栏首页「更多」面板的推送开关：载入的订阅推送状态（setPushStatusView）与开/关推送的结果（updatePushStatusView）。
 */
public interface SubscribeHomeView extends AliveView {

    void setPushStatusView(boolean checked);

    void updatePushStatusView(boolean checked);
}
