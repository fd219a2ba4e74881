/*
 * Holds author details for a published item: the name, face, summary, certification sign and
 * certification summary, plus a title and a content suggestion.
 */
package com.ixratia.app.entity;

public class PublishInvestInfo {
    public String contentSuggest;
    public String dynamicTitle;
    public int userAuthSign;    // 认证 1：个人认证 2：公司认证 3: 网站行业垂直认证 0：未认证
    public String userAuthSummary;
    public String userFace;
    public String userName;
    public String userSummary;
}
