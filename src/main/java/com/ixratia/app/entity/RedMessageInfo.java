/*
 * Groups red-dot states for the follow tab and each entry of the me menu, plus a route tab string;
 * any entry may be null.
 */
package com.ixratia.app.entity;

public class RedMessageInfo {

    public RedMessageDetailInfo subnavFollow;
    public RedMessageDetailInfo navMeMessage;
    public RedMessageDetailInfo navMeReport;
    public RedMessageDetailInfo navMeFeedback;
    public RedMessageDetailInfo navMeMessageReplyMe;
    public RedMessageDetailInfo navMeMessagePraise;
    public RedMessageDetailInfo navMeMessageFollowMe;
    public RedMessageDetailInfo navMeMessageSystem;

    public String routeTab;

}
