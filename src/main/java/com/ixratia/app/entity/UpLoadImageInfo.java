/*
 * Pairs a local image path with the OSS link it gets after upload.
 */
package com.ixratia.app.entity;

public class UpLoadImageInfo {

    /**
     * 本地图片路径
     */
    public String path;
    /**
     * OSS图片链接
     */
    public String ossUrl;
}
