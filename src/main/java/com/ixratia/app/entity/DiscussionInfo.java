/*
 * Holds one discussion item's id, image, title, content and vote data.
 */
package com.ixratia.app.entity;

public class DiscussionInfo {
    public String itemId;
    public String widgetImage;
    public String widgetTitle;
    public String widgetContent;
    public VoteInfo vote;
}
