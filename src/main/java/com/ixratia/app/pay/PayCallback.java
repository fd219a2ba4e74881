/*
 * Receives payment progress from the pay flows. Empty defaults let implementers override only what
 * they need.
 */
package com.ixratia.app.pay;

import com.ixratia.app.entity.ResultEntity;

public interface PayCallback {

    /***开始支付*/
    default void prePay(int type) {

    }

    /**
     * 结束支付
     */
    default void payFinish(boolean isSuccess, String msg, ResultEntity result) {
    }

    default void preFinish(int type) {

    }
}
