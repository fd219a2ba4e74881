/*
 * Receives the more panel's choices: each brightness drag step and each font tap arrive as one
 * call.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.NewsDetailFontType;

/**
 * 详情页“更多”面板里的设置：屏幕亮度、正文字号
 */
public interface NewsDetailSettingsCallback {

    /**
     * @param brightness 0..255
     */
    void screenBrightness(int brightness);

    void font(NewsDetailFontType type);
}
