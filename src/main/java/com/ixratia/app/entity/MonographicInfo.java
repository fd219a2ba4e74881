/*
 * Holds one topic category's title, summary, image and route.
 */
package com.ixratia.app.entity;

public class MonographicInfo {
    public String categoryTitle;//标题
    public String summary;//描述
    public String categoryImage;//图片
    public String route;
}
