/*
 * Public-field holder for an access-token reply: token, expiry, refresh token, ids, scope, and the
 * error code and message fields.
 */
package com.ixratia.app.entity.login;

public class WXAccessToken {
    public String access_token;
    public int expires_in;
    public String errcode;
    public String errmsg;
    public String openid;
    public String scope;
    public String unionid;
    public String refresh_token;
}
