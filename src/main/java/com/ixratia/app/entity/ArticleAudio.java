/*
 * Plain data holder for one article's audio entry, all fields public.
 */
package com.ixratia.app.entity;

public class ArticleAudio {
    public long   articleId;
    public String articleTitle;
    public String audioUrl;
    public String widgetImage;
    public String route;
    public int    duration;
}
