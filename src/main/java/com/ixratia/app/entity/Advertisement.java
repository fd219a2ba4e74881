/*
 * Plain holder of public fields, read and written directly, with no behavior.
 */
package com.ixratia.app.entity;

/**
 * 文章详情里的图片广告：图片及点击打开的地址。
 */
public class Advertisement {
    public String id;
    public String imgUrl;
    public String adUrl;
}
