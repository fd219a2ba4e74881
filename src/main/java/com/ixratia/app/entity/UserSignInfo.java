/*
 * Holds sign-in state; isSignState is true only when hasSignIn is 1.
 */
package com.ixratia.app.entity;

public class UserSignInfo {

    public int hasSignIn;//是否签到  0 未签到， 1 已签到
    public long tomSignInPoint;//明天签到获得的积分

    public boolean isSignState() {
        return 1 == hasSignIn;
    }
}
