/*
 * Shows four font-size buttons, s to xl, and marks the saved size as chosen. Buttons and sizes are
 * paired by index, so the i-th view stands for FONT_TYPES[i]. Tapping a size other than the saved
 * one does three things: it saves the size through AppSettings, moves the mark, and notifies the
 * listener. Tapping the current size changes nothing.
 */
package com.ixratia.app.module.common.share;

import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.KrFontSizeType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 分享面板“字体设置”（渠道 12）弹出的文章字号面板：四档字号，当前档高亮；
 * 选择后保存为资讯详情字号并回调给页面，由页面通知网页改字号。
 */
public class FontsetDialogFragment extends BaseDialogFragment {

    public interface OnFontChangeListener {
        void onFontChange(KrFontSizeType fontSizeType);
    }

    private OnFontChangeListener onFontChangeListener;
    private TextView[] fontViews;
    /**
     * The order must match the four views built in initView, because the click loop and
     * markSelected pair them by index.
     */
    private static final KrFontSizeType[] FONT_TYPES = {KrFontSizeType.s, KrFontSizeType.m, KrFontSizeType.l, KrFontSizeType.xl};

    public void setOnFontChangeListener(OnFontChangeListener onFontChangeListener) {
        this.onFontChangeListener = onFontChangeListener;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_fontset;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a content view, no buttons are wired.
        if (contentView == null) {
            return;
        }
        fontViews = new TextView[]{
                contentView.findViewById(R.id.tv_font_s),
                contentView.findViewById(R.id.tv_font_m),
                contentView.findViewById(R.id.tv_font_l),
                contentView.findViewById(R.id.tv_font_xl)};
        for (int i = 0; i < fontViews.length; i++) {
            // Copied into a final local, so each lambda keeps its own size.
            final KrFontSizeType type = FONT_TYPES[i];
            fontViews[i].setText(type.getFontSizeName());
            fontViews[i].setOnClickListener(v -> onFontClicked(type, v));
        }
        View cancel = contentView.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // When the panel opens, the saved size is marked.
        markSelected(AppSettings.getNewsFontType());
    }

    private void onFontClicked(KrFontSizeType type, View v) {
        // Re-tapping the current size neither saves nor calls the listener, so the page is not
        // asked to resize to the same size.
        if (type != AppSettings.getNewsFontType()) {
            AppSettings.saveNewsFontType(type);
            markSelected(type);
            if (onFontChangeListener != null) {
                onFontChangeListener.onFontChange(type);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void markSelected(KrFontSizeType selected) {
        for (int i = 0; i < fontViews.length; i++) {
            boolean chosen = FONT_TYPES[i] == selected;
            // The chosen button is activated and drawn fake-bold. Changing the Paint flag directly
            // doesn't request a redraw, so invalidate does.
            fontViews[i].setActivated(chosen);
            fontViews[i].getPaint().setFakeBoldText(chosen);
            fontViews[i].invalidate();
        }
    }
}
