/*
 * Plain holder for basic share data: id, title, sTitle, cover image, url and description. All six
 * fields start as empty strings. Only description has a setter; the other fields come from the
 * five-argument constructor, and the no-argument constructor leaves them empty.
 */
package com.ixratia.app.module.common.share.bean;

public class ShareInfo {

    private String id = "";
    private String title = "";
    private String sTitle = "";
    private String cover = "";
    private String url = "";
    private String description = "";


    public ShareInfo() {

    }

    /**
     * Description is not a parameter, so it stays empty until setDescription is called. Null
     * arguments are stored as given, replacing the empty defaults.
     */
    public ShareInfo(String id, String title, String sTitle, String cover, String url) {
        this.id = id;
        this.title = title;
        this.sTitle = sTitle;
        this.cover = cover;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSTitle() {
        return sTitle;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
