/*
 * Holds a downloadable skin package: open flag, time window, resource id, link and MD5.
 */
package com.ixratia.app.entity;

public class SkinZipInfo {

    public int hasOpen;
    public long startTime;
    public long endTime;
    public long resourcesId;
    public String resources; // 下载链接
    public String resourcesMd5;
}
