/*
 * Integer constants for the player's two repeat modes: single item and whole list.
 */
package com.ixratia.app.player.cache;

public interface PlayerStatus {

    /**
     * 单曲循环
     */
    int MODE_SINGLE = 1;

    /**
     * 列表循环
     */
    int MODE_LOOP = 2;

}
