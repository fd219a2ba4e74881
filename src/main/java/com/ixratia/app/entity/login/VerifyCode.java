/*
 * Carries a verification code callback string and a check code, both public.
 */
package com.ixratia.app.entity.login;

public class VerifyCode {
    public String verifyCodeCallback;
    public String checkCode;
}
