/*
 * Holds a user's contact details and linked WeChat and Weibo accounts as a serializable bean. The
 * fields are public, so callers can use them directly or through the accessors, and no method
 * checks or changes a value.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class UserInfoAccount implements Serializable {
    /**
     * Fixed serialization id: changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public String email;
    public String phone;
    public String phone_itc;
    public boolean wechat;
    /**
     * Has no getter or setter, unlike wechat, so it is reached only as a public field; weibo_name
     * is the same.
     */
    public String wechat_name;
    public boolean weibo;
    public String weibo_name;

    public String getEmail() {
        return this.email;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPhone_itc() {
        return this.phone_itc;
    }

    public boolean getWechat() {
        return this.wechat;
    }

    public boolean getWeibo() {
        return this.weibo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_itc(String phone_itc) {
        this.phone_itc = phone_itc;
    }

    public void setWechat(boolean wechat) {
        this.wechat = wechat;
    }

    public void setWeibo(boolean weibo) {
        this.weibo = weibo;
    }
}
