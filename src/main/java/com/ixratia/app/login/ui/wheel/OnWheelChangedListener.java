/*
 * Callback carrying the wheel plus its previous and new value.
 */
package com.ixratia.app.login.ui.wheel;

/**
 * 滚轮当前项变化监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelViewDate wheel, int oldValue, int newValue);
}
