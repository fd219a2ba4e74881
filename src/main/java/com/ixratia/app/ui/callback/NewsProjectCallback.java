/*
 * Adds a success and a failure callback for the top tags to the NetworkCallback flow.
 */
package com.ixratia.app.ui.callback;

/**
 * 项目列表页：项目分页同 NetworkCallback，另有顶部标签的结果。
 */
public interface NewsProjectCallback extends NetworkCallback {

    void onTagSuccess(Object result, int tag, boolean isRefresh);

    void onTagFailure(String msg, int code);
}
