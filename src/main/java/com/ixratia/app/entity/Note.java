/*
 * Public-field holder. showDivider is transient, so Java serialization and serializers that honor
 * the modifier skip it.
 */
package com.ixratia.app.entity;

/**
 * 用户的一条文章笔记：划线内容和笔记内容。showDivider 由列表填写。
 */
public class Note {
    public String id;
    public long articleId;
    public String columnName;
    /** 划线的原文 */
    public String crossedContent;
    public String noteContent;
    /** 所属商品的二维码地址 */
    public String qrcode_url;
    public User user;
    public transient boolean showDivider;
}
