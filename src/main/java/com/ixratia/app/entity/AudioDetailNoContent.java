/*
 * Read-only audio record with id, text, four URL variants and four size and duration variants. Its
 * getters return fields as stored, apart from size and duration, which choose among the variants.
 */
package com.ixratia.app.entity;

public class AudioDetailNoContent {

    private int id;
    /**
     * Text fields start as "" rather than null. The getters return whatever value the field holds
     * at the time.
     */
    private String title = "";
    private String description = "";
    private String url = "";
    private String url_32 = "";
    private String url_64 = "";
    private String url_128 = "";
    private int filesize;
    private int filesize_32;
    private int filesize_64;
    private int filesize_128;
    private int duration;
    private int duration_32;
    private int duration_64;
    private int duration_128;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl32() {
        return url_32;
    }

    public String getUrl64() {
        return url_64;
    }

    public String getUrl128() {
        return url_128;
    }

    public int getFileSize() {
        // Same order as the duration getter: 128, then 64, then base, skipping zeros. filesize_32
        // and duration_32 are never consulted here.
        return filesize_128 != 0 ? filesize_128 : (filesize_64 != 0 ? filesize_64 : filesize);
    }

    public int getDuration() {
        return duration_128 != 0 ? duration_128 : (duration_64 != 0 ? duration_64 : duration);
    }


}
