/*
 * Public-field holder for gt, challenge, success and new_captcha values.
 */
package com.ixratia.app.entity.login;

public class SendVerifyCodeData {
    public String gt;
    public String challenge;
    public int success;
    public int new_captcha;
}
