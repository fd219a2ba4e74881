/*
 * Four public strings: template, image URL, title and ad URL.
 */
package com.ixratia.app.entity.user;

public class HotAdInfo {

    public String template;
    public String imgUrl;
    public String title;
    public String adUrl;
}
