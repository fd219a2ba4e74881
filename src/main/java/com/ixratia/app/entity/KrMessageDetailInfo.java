/*
 * Holds one message's title, content, publish time and detail route.
 */
package com.ixratia.app.entity;

public class KrMessageDetailInfo {

    public String widgetTitle;
    public String widgetContent;
    public long publishTime;
    public String detailRoute;
}
