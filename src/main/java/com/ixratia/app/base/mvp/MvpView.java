package com.ixratia.app.base.mvp;

import com.ixratia.app.base.presenter.AliveView;

/**
 * MVP 的 View 基础接口：只要求能判断页面是否还在（isAlive），具体回调由各页面的接口声明
 */
public interface MvpView extends AliveView {
}
