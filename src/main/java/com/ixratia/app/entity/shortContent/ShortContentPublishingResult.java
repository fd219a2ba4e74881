/*
 * Publish result carrying the published content as a string and the int code of the page that
 * started the publish.
 */
package com.ixratia.app.entity.shortContent;

/**
 * @描述:发布短内容返回的结果
 */
public class ShortContentPublishingResult {
    public String shortContent;
    public int fromPage;

}
