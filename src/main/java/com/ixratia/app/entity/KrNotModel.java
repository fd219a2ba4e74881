/*
 * Push message model with a fixed serialVersionUID; title, content and img are private, and helper
 * methods read the raw sound and news_type strings.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

/**
 * 推送
 */
public class KrNotModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int topic_id;
    public int tovc_id = -1;
    public int company_id = -1;
    public String sound;
    public String template;
    public String route;
    public String news_type;
    public String goods_id;
    public String silenceParam;
    public String type;
    public String parameter;
    public String source;

    private String content;
    private String title;
    private String img;


    public KrNotModel() {
    }

    /**
     * Fills only title, content, route and img; tovc_id and company_id keep -1.
     */
    public KrNotModel(String title, String content, String route, String img) {
        this.title = title;
        this.content = content;
        this.route = route;
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns empty text instead of null, as getContent does.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Only an exact match of sound with the silence string turns sound off; null or any other
     * value keeps it on.
     */
    public boolean isSound() {
        return !"com.gexin.ios.silence".equals(sound);
    }

    public boolean isKiakeArticle() {
        return "Post".equals(news_type) || "Sample".equals(news_type);
    }

    public String getRoute() {
        return route;
    }

    public String getImg() {
        return img;
    }
}
