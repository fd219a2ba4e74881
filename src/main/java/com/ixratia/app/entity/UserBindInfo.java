/*
 * Holds the accounts bound to a user: mobile number, mail, WeChat and Weibo. The mobile and mail
 * fields are also reachable through getter and setter pairs named phone and email.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class UserBindInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    // 绑定的手机号码
    public String bindMobile;

    /**
     * Returns bindMobile under the name phone.
     */
    public String getPhone() {
        return bindMobile;
    }

    public void setPhone(String bindMobile) {
        //绑定号码
        this.bindMobile = bindMobile;
    }

    // 绑定邮箱
    public String bindMail;

    public String getEmail() {
        return bindMail;
    }

    public void setEmail(String bindMail) {
        this.bindMail = bindMail;
    }

    // 绑定微信
    public String bindWechat;
    // 绑定微博
    public String bindWeibo;
}
