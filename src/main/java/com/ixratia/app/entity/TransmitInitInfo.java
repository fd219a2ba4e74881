/*
 * Holds the content that is being forwarded: its id and type, a shield flag, an optional link and
 * text. It is Serializable so it can be passed or stored as one object.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.shortContent.ShortContentLinkInfo;

import java.io.Serializable;

//被转发初始化实体类
public class TransmitInitInfo implements Serializable {

    public int beForwardingType;
    public long beForwardingId;
    public int hasShield;
    public ShortContentLinkInfo link;
    public String content;

    public TransmitInitInfo() {
    }

    /**
     * Takes the id first and the type second, the reverse of the field order, so a swapped call
     * would still compile.
     */
    public TransmitInitInfo(long beForwardingId, int beForwardingType) {
        this.beForwardingId = beForwardingId;
        this.beForwardingType = beForwardingType;
    }
}
