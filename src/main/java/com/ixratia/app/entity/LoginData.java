/*
 * Public-field holder mixing a success flag, gt, challenge and new_captcha values, phone with its
 * international code, the login-success code, email, score and authorize_url.
 */
package com.ixratia.app.entity;

public class LoginData {
    public int success;
    public String gt;
    public String challenge;
    public int new_captcha;
    /**
     * 手机
     */
    public String phone;
    /**
     * 手机国际区号
     */
    public String phone_itc;

    public String id;

    /**
     * 登陆成功的code
     */
    public String code;

    public String state;

    public String email;

    public int score;

    public String authorize_url;
}
