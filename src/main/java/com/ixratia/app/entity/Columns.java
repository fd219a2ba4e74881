/*
 * Column record with name, title, slug, cover images, colors, post count, introduction and jump
 * targets such as a promotion URL, a linked Column and an ad URL. Only id carries an ORM
 * annotation, and the class has one method.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;
import com.litesuits.orm.db.annotation.Unique;

import java.io.Serializable;

public class Columns implements Serializable {

    @Unique
    public int id;
    public String name;
    public String materielName;                                 //成品图片显示的名称
    public String title;                                        // 专栏名称
    public String slug;                                         // 专栏标识
    public String cover;                                        // 封面图片
    public String bg_color;                                     // 背景颜色
    public String cover_thumb;                                 // 封面图片缩略图
    public String smallImgUrl;                                  //图片路径
    public int posts_count;                          // 包含的文章数目
    public String introduction;                                 // 关于专栏
    public String promotionUrl;                                 // 跳转地址
    public int isPromotion;

    public String imgUrl;                                        //图片路径
    public Column column;                                        //可跳转内容实体
    public String adUrl;                                         //跳转的网页地址
    private String type;                                        // 类型

    public boolean isAudio() {
        return true;
    }

}
