package com.ixratia.app.module.tabSubscribe.home.contract;

import com.ixratia.app.base.presenter.BasePresenter;

/**
 * 专栏首页「更多」面板的 presenter：结果交给 {@link SubscribeHomeView}。
 */
public abstract class SubscribeHomePresenter extends BasePresenter<SubscribeHomeView> {
}
