package com.ixratia.app.ui.callback;

/**
 * describe 权限说明回调
 */
public interface PermissionDesCallback {
    /**
     * 同意权限说明 去申请相关权限操作
     */
    void agreePermissionDes(String... permissions);

    /**
     * 去取消
     */
    void cancelPermissionDes(String... permissions);
}
