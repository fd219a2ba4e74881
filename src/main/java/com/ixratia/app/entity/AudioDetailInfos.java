package com.ixratia.app.entity;

import java.io.Serializable;

public class AudioDetailInfos implements Serializable {

    public long duration;

    public String widgetId;
    public String widgetTitle;
    public String widgetContent;
    public String widgetImage;
    public String showNotes;
    public String showNotesRoute;
    public String route;

    public String categoryId;
    public String categoryName;
    public String categoryTitle;
    public String sourceName;
    public String sourceUrl;
    public String authorName;
    public String authorRoute;

    public String copyright;

    public String url;
    public long filesize;
    public String url32;
    public long filesize32;
    public String url64;
    public long filesize64;
    public String url128;
    public long filesize128;

    public String defaultImage;
    public int rssFlag;
    public long publishTime;
    public Article article;

    /**
     * A non-static inner class, so each Article is tied to an enclosing AudioDetailInfos. It
     * implements Serializable so the article field can be serialized along with its outer object.
     */
    public class Article implements Serializable {
        public String widgetId;
        public String route;
    }

}
