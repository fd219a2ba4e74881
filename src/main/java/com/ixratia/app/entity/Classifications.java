/*
 * Holds one enterprise certification category as an icon, key and display name.
 */
package com.ixratia.app.entity;

/**
 * @description: 企业认证分类实体类
 */
public class Classifications {
    public String icon;
    public String key;
    public String name;

}
