package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

/**
 * Unlike CommonCallback, both methods are abstract, so every implementer must handle success and
 * failure.
 */
public interface RequestCallback extends AliveView {
    /**
     * @description 数据成功的数据处理
     * @param o data
     * @param msg message
     */
    void onSuccess(Object o, int what, String msg);

    /**
     * @description 接口请求失败
     * @param msg 错误消息
     * @param errCode errorCode
     */
    void onFailure(String msg, int errCode);
}
