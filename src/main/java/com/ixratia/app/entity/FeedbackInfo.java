/*
 * Plain holder pairing an ossUrl with a file's relative path.
 */
package com.ixratia.app.entity;

public class FeedbackInfo {
    public String ossUrl;
    /**
     * 文件相对路径
     */
    public String path;
}
