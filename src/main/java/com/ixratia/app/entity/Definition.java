/*
 * Serializable record of one video's play URLs and file sizes at five quality levels, from
 * original down to LD; each url field pairs with the fileSize field of the same suffix.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

public class Definition implements Serializable {
    private static final long serialVersionUID = 1L;
    public String videoId;
    public String urlOrigin;
    public String urlFHD;
    public String urlHD;
    public String urlSD;
    public String urlLD;
    public int fileSizeOrigin;
    public int fileSizeFHD;
    public int fileSizeHD;
    public int fileSizeSD;
    public int fileSizeLD;
}
