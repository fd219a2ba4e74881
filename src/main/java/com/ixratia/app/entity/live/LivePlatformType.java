/*
 * Tells whether a live is native and carries the seller type and the byteDance id and token.
 */
package com.ixratia.app.entity.live;

/**
 * 平台类型
 */
public class LivePlatformType {
    /**
     * Defaults to 1, so isNative returns true unless the value is set to something else.
     */
    private int hasNative = 1;
    public int sellerType;
    public String byteDanceId;
    public String byteDanceToken;

    //是否为原生直播
    public boolean isNative() {
        return hasNative == 1;
    }
}
