/*
 * Plain account record with public fields. Only name is private, and getName substitutes a
 * localized default text when it is null or empty.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class User {

    public int id;
    public String nickname;
    /**
     * Private so that display code reads it through getName and never gets a null or empty name.
     */
    private String name;
    public String email;
    public String refresh_token;
    public String authentication_token;
    public String avatar_url;
    public String phone;

    public String getName() {
        return TextUtils.isEmpty(name) ? ResourceUtils.getString(R.string.comment_name_default) : name;
    }

    public String introduction;
    public String created_at;
    public String updated_at;
    public int version;
    public int role_id;
    public String slug;
    public String realname;
    public String password;
    public int comment_forbidden;
    public String last_login_at;
    public String last_login_ip;
    public int login_count;
    public long token_expires_at;
    public String crm_email;
    public String counters;

}
