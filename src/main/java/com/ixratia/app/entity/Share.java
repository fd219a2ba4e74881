/*
 * Both fields start as empty strings and both getters turn null into an empty string, so callers
 * never receive null.
 */
package com.ixratia.app.entity;

public class Share {

    @Deprecated
    private String id;

    private String share_url;

    public Share() {
        this.id = "";
        this.share_url = "";
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getShareUrl() {
        return share_url == null ? "" : share_url;
    }
}
