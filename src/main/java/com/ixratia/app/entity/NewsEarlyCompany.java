/*
 * Holder of three public string fields with no behavior.
 */
package com.ixratia.app.entity;

/**
 * 首页早期项目卡片里的一家公司。
 */
public class NewsEarlyCompany {
    public String id;
    public String name;
    public String intro;
}
