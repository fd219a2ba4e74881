/*
 * Detail of one news flash: publish time, text, an optional image flagged by hasImg, a related
 * project, a source route, and an audio URL with its duration.
 */
package com.ixratia.app.entity;

public class NewsFlashDetailInfo {

    public long publishTime;
    public String widgetContent;
    public String widgetImage;
    public String widgetTitle;
    public String originalLink;
    public int hasImg;

    public RelevantProject relevantProject;

    public String sourceUrlRoute;

    public int duration;

    public String audioUrl;

}
