/*
 * Holds one audio item's identity, display text, route and playable sources: a base URL with
 * format, size and duration, plus 32k, 64k and 128k variants. Each variant has its own URL, size
 * and duration. All state sits in private fields reached only through plain getter and setter
 * pairs. No setter validates, so any value, including a null URL or a negative size, is stored as
 * given. toString lists every field.
 */
package com.ixratia.app.entity;

public class ArticleAudioInfo {
    private String widgetId; //音频id
    private String widgetTitle; //音频专辑标题
    private String widgetImage; //音频专辑图片
    /**
     * The overall duration is a long, while the per-bitrate durations and their setters use int,
     * so only this field holds values beyond the int range.
     */
    private long duration; //音频时长
    private String format; //音频格式
    private String url; //音频地址
    private long filesize;  //请忽略 默认传值 119000000
    /**
     * Each bitrate variant is a URL, size and duration triple that is read together when picking a
     * quality. A variant that was never set keeps a null URL and zero size and duration.
     */
    private String url32; //音频地址32k
    private long filesize32; //50500000  音频文件32k大小
    private int duration32; //音频32k持续时间
    private String url64; //音频地址64k
    private long filesize64; //音频文件64k大小
    private int duration64;  //音频64k持续时间
    private String url128;//音频地址128k
    private long filesize128; //音频文件128k大小
    private int duration128; //音频128k持续时间
    private String route;  //音频详情页面

    public ArticleAudioInfo() {
    }

    /**
     * Getters return the stored value or reference unchanged and never substitute a default for
     * null.
     */
    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public void setWidgetTitle(String widgetTitle) {
        this.widgetTitle = widgetTitle;
    }

    public String getWidgetImage() {
        return widgetImage;
    }

    public void setWidgetImage(String widgetImage) {
        this.widgetImage = widgetImage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getUrl32() {
        return url32;
    }

    public void setUrl32(String url32) {
        this.url32 = url32;
    }

    public long getFilesize32() {
        return filesize32;
    }

    public void setFilesize32(long filesize32) {
        this.filesize32 = filesize32;
    }

    public int getDuration32() {
        return duration32;
    }

    public void setDuration32(int duration32) {
        this.duration32 = duration32;
    }

    public String getUrl64() {
        return url64;
    }

    public void setUrl64(String url64) {
        this.url64 = url64;
    }

    public long getFilesize64() {
        return filesize64;
    }

    public void setFilesize64(long filesize64) {
        this.filesize64 = filesize64;
    }

    public int getDuration64() {
        return duration64;
    }

    public void setDuration64(int duration64) {
        this.duration64 = duration64;
    }

    public String getUrl128() {
        return url128;
    }

    public void setUrl128(String url128) {
        this.url128 = url128;
    }

    public long getFilesize128() {
        return filesize128;
    }

    public void setFilesize128(long filesize128) {
        this.filesize128 = filesize128;
    }

    public int getDuration128() {
        return duration128;
    }

    public void setDuration128(int duration128) {
        this.duration128 = duration128;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public String toString() {
        // Concatenates every field. String fields are wrapped in single quotes, so a null string
        // prints as 'null' in quotes, while numbers print bare.
        return "ArticleAudioInfo{" +
                "widgetId='" + widgetId + '\'' +
                ", widgetTitle='" + widgetTitle + '\'' +
                ", widgetImage='" + widgetImage + '\'' +
                ", duration=" + duration +
                ", format='" + format + '\'' +
                ", url='" + url + '\'' +
                ", filesize=" + filesize +
                ", url32='" + url32 + '\'' +
                ", filesize32=" + filesize32 +
                ", duration32=" + duration32 +
                ", url64='" + url64 + '\'' +
                ", filesize64=" + filesize64 +
                ", duration64=" + duration64 +
                ", url128='" + url128 + '\'' +
                ", filesize128=" + filesize128 +
                ", duration128=" + duration128 +
                ", route='" + route + '\'' +
                '}';
    }
}
