/*
 * Builds the detail page's more panel: a seek bar seeded from the system brightness setting, and
 * four font views. Each control forwards its choice to the callback set through
 * onCallbackListener. Nothing is applied here; the callback decides what a choice does.
 */
package com.ixratia.app.ui.dialog;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.ui.callback.NewsDetailSettingsCallback;

/**
 * 详情页的“更多”面板：调屏幕亮度（0..255），选正文字号（小、标准、大、特大）；选择交给 callback
 */
public class NewsDetailMoreDialog extends BaseDialogFragment {

    /**
     * Held only in a field, so an instance recreated by the system has none, and every choice
     * becomes a no-op through the null checks.
     */
    private NewsDetailSettingsCallback callback;

    public static NewsDetailMoreDialog newInstance() {
        return new NewsDetailMoreDialog();
    }

    /**
     * Returns this so it chains after newInstance().
     */
    public NewsDetailMoreDialog onCallbackListener(NewsDetailSettingsCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_news_detail_more, container, false);
        SeekBar brightness = view.findViewById(R.id.sb_brightness);
        brightness.setMax(255);
        // Starts at the current system brightness, or at 128 when the setting is absent.
        brightness.setProgress(Settings.System.getInt(view.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out programmatic progress changes, so only the user's drags
                // reach the callback.
                if (fromUser && callback != null) callback.screenBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Each of the four font views passes its own NewsDetailFontType constant.
        view.findViewById(R.id.tv_font_s).setOnClickListener(v -> font(NewsDetailFontType.s));
        view.findViewById(R.id.tv_font_m).setOnClickListener(v -> font(NewsDetailFontType.m));
        view.findViewById(R.id.tv_font_l).setOnClickListener(v -> font(NewsDetailFontType.l));
        view.findViewById(R.id.tv_font_ml).setOnClickListener(v -> font(NewsDetailFontType.ml));
        return view;
    }

    private void font(NewsDetailFontType type) {
        if (callback != null) callback.font(type);
    }
}
