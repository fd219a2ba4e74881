/*
 * Public-field holder pairing a widget id with comment and collect counts and two int flags.
 */
package com.ixratia.app.entity;

public class AudioDetailRecomInfo {

    public String widgetId;
    public long statComment;
    public long statCollect;
    public int hasCollect;
    public int hasCommentShield;
}
