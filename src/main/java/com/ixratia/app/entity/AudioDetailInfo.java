/*
 * Plain public-field holder for one audio widget; the variant file sizes are strings while
 * filesize is a long, and no logic is attached.
 */
package com.ixratia.app.entity;

public class AudioDetailInfo {

    public long widgetId;
    public String widgetTitle;
    public String widgetImage;
    public String route;
    public String column;
    public String url;
    public String url32;
    public String url64;
    public String url128;
    public long filesize;
    public String filesize32;
    public String filesize64;
    public String filesize128;
    public long duration;
    public long publishTime;
}
