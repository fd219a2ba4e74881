package com.ixratia.app.module.tabHome.fragment;

import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.FlashInterest;

import java.util.List;

/**
 * 快讯订阅兴趣列表页：列表回调之外，订阅、推送和订阅状态的结果
 */
public interface FlashInterestView extends ListPageView<List<FlashInterest.Interest>> {

    /**
     * 所选兴趣订阅成功
     */
    default void subscribeSuccess() {
    }

    /**
     * 兴趣推送设置成功
     */
    default void pushInterestSuccess() {
    }

    /**
     * 当前的快讯订阅状态
     */
    default void getFlashSubscribeStatus(FlashInterest.Interest status) {
    }
}
