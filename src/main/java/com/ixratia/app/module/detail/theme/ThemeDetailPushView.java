/*
 * Callbacks reporting that push was turned on or off for an item.
 */
package com.ixratia.app.module.detail.theme;

public interface ThemeDetailPushView {

    void openPushSuccess(String itemId, boolean show);

    void unPushSuccess(String itemId);
}
