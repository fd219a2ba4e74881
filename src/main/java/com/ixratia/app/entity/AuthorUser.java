/*
 * Public-field holder whose nested Role carries only a description, and role stays null unless it
 * is set.
 */
package com.ixratia.app.entity;

/**
 * 聚合页里的作者。
 */
public class AuthorUser {
    public String id;
    public String name;
    public String avatar_url;
    public String introduction;
    public Role role;

    public static class Role {
        public String description;
    }
}
