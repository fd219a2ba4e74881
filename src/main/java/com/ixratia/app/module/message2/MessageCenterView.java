package com.ixratia.app.module.message2;

import com.ixratia.app.base.presenter.AliveView;

/**
 * Every callback has an empty default body, so a view overrides only the red points it actually
 * shows.
 */
public interface MessageCenterView extends AliveView {

    default void messageCenterTabName(String tabName) {
    }

    /**
     * 回复我的
     */
    default void myComment(boolean showRedPoint, int totalUnReadNum) {

    }

    /**
     * 收到的喜欢
     */
    default void myGetPraise(boolean showRedPoint) {

    }

    /**
     * 新增粉丝
     */
    default void myFans(boolean showRedPoint) {

    }

    /**
     * 系统通知
     */
    default void mySysNotice(boolean showRedPoint, int totalUnReadNum) {

    }

    /**
     * 我的举报
     */
    default void myReport(boolean showRedPoint) {

    }
}
