/*
 * Seek bar fixed to a 0 to 100 range.
 */
package com.bytedance.live.sdk.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 播放器控制栏的进度条（0–100）。禁用时（直播中或未准备好）不响应拖动。
 */
public class FusionPlayerSeekBar extends AppCompatSeekBar {

    public FusionPlayerSeekBar(Context context) {
        this(context, null);
    }

    public FusionPlayerSeekBar(Context context, AttributeSet attrs) {
        // Passes the standard seek bar style attribute, so it looks like a default seek bar unless
        // the layout overrides it.
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public FusionPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so each instance starts with a maximum of 100.
        setMax(100);
    }
}
