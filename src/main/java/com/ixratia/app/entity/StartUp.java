/*
 * Holds startup image data: image and ad links, a small image, a title, a material name and an
 * animated image link.
 */
package com.ixratia.app.entity;

public class StartUp {
    public String imgUrl;
    public String adUrl;
    public String smallImgUrl;
    public String title;

    // 物料名称
    public String materielName;
    // 动态图
    public String gifUrl;
}
