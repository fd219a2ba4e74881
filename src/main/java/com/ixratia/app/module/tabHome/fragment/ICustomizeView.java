/*
 * Callbacks for the flash customize dialog: the interest list, and changes to subscription and
 * push. The two push results carry whether a toast should appear.
 */
package com.ixratia.app.module.tabHome.fragment;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.FlashInterest;

import java.util.List;

/**
 * 快讯定制弹窗：兴趣列表加载结果，订阅/取消订阅、开启/关闭推送的结果回调
 */
public interface ICustomizeView extends AliveView {
    void getInterestListSuccess(List<FlashInterest.Interest> list);

    void subscribeSuccess();

    void unsubscribeSuccess();

    void pushSuccess(boolean showToast);

    void unpushSuccess(boolean showToast);
}
