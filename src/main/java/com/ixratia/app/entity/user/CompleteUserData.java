/*
 * Carries one int flag, popup, with no logic around it.
 */
package com.ixratia.app.entity.user;

public class CompleteUserData {

    /**
     * 首次登陆是否弹窗：1是0否
     */
    public int popup;
}
