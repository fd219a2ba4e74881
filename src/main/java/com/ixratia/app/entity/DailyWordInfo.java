/*
 * Plain public-field holder for one daily word entry, with a raw long time and its preformatted
 * text.
 */
package com.ixratia.app.entity;

public class DailyWordInfo {

    public String id;

    public String column;

    public String title;

    public String content;

    public String route;

    public String backgroundUrl;

    public long    currentTime;
    public  String currentTimeFormat;

}
