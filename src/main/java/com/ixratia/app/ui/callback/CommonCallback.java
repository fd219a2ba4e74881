package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.UserEditInfo;
import com.ixratia.app.base.presenter.AliveView;

/**
 * Every method has an empty default, so implementers override only what they use. Callbacks they
 * do not override are silently ignored.
 */
public interface CommonCallback extends AliveView {
    /**
     * @description 成功的数据处理
     * @param data data
     * @param msg message
     */
    default void onSuccess(Object data, int what, String msg) {
    }

    /**
     * @description 接口请求失败
     * @param msg 错误消息
     * @param errCode errorCode
     */
    default void onFailure(String msg, int errCode) {
    }

    /**
     * 初始化
     */
    default void initView() {
    }

    default void initData() {
    }

    default void onSelected(int pos, String text) {
    }

    default void onUserEdit(UserEditInfo editInfo) {
    }

    default void onModifyAndFinish() {
    }
}
