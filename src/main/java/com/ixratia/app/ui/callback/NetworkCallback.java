package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

/**
 * 旧版列表页与其 presenter 之间的回调：init() 依次调 initView/initListener/initData；
 * 请求成功回 onSuccess（isEmpty 为第一页），服务端报错回 onFailure，网络失败回 netError。
 */
public interface NetworkCallback extends AliveView {

    void initView();

    void initListener();

    void initData();

    void onSuccess(Object o, int what, boolean isEmpty);

    void onFailure(String message, int what);

    void netError(boolean isNet);
}
