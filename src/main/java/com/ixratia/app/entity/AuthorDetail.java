/*
 * Public-field author record with name, introduction, avatar, role, a set of tovc profile fields
 * and a Counter of statistics.
 */
package com.ixratia.app.entity;

public class AuthorDetail {

    public String name;
    public String introduction;
    public String avatar_url;
    public int id;

    public int role_id;
    public Role role;
    public String tovc_avatar_url;
    public String tovc_title;
    public String tovc_level;
    public String tovc_intro;
    public String tovc_brief_intro;

    public Counter counters;
}
