/*
 * Public-field holder: int code, url, message, long time, sign and image_type.
 */
package com.ixratia.app.entity.login;

public class UploadFile {
    public int code;
    public String url;
    public String message;
    public long time;
    public String sign;
    public String image_type;
}
