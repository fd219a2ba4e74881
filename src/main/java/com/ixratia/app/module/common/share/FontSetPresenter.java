/*
 * Drives the article font-size slider. It snaps the slider to one of four positions, stores the
 * matching NewsDetailFontType through NewsFontStore, marks and bolds that level's label, and posts
 * a MessageEvent with code 9000 on the default EventBus. initArticleFontSize must be called first.
 * It finds the slider and four labels in the given view, attaches the change listener and then
 * moves the slider to the stored level. The view fields are shared between that setup and the
 * listener, which expects them to be found.
 */
package com.ixratia.app.module.common.share;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixratia.core.storage.prefs.NewsFontStore;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.NewsDetailFontType;
import com.ixratia.app.ui.widget.FontSizeSeekBar;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 设置文章字号
 */
public class FontSetPresenter extends BasePresenter {

    private Context context;
    /**
     * Null until initArticleFontSize finds it; the four label fields are filled in the same call,
     * after the slider has been found.
     */
    private FontSizeSeekBar seekBar;
    private TextView       tvSmall;
    private TextView       tvMiddle;
    private TextView       tvBig;
    private TextView       tvSuperBig;

    public FontSetPresenter(Context context) {this.context = context;}

    @Override
    public void start() {}

    /**
     * Clears the activated state and fake bold on all four labels, so the listener can then mark
     * exactly one.
     */
    private void resetFontViews() {
        if (tvSmall != null) {
            tvSmall.setActivated(false);
        }
        if (tvMiddle != null) {
            tvMiddle.setActivated(false);
        }
        if (tvBig != null) {
            tvBig.setActivated(false);
        }
        if (tvSuperBig != null) {
            tvSuperBig.setActivated(false);
        }
        tvSmall.getPaint().setFakeBoldText(false);
        tvMiddle.getPaint().setFakeBoldText(false);
        tvBig.getPaint().setFakeBoldText(false);
        tvSuperBig.getPaint().setFakeBoldText(false);
    }

    public void initArticleFontSize(View view) {
        if (view == null) {
            return;
        }
        seekBar = view.findViewById(R.id.seek_bar);
        if (seekBar == null) {
            return;
        }
        seekBar.setThumb(seekBar.getNewDrawable(context, R.drawable.switch_font_slider, ViewUtils.dp(130), ViewUtils.dp(130)));
        seekBar.setShowTopOfThumb(false);
        tvSmall = view.findViewById(R.id.tv_small);
        tvMiddle = view.findViewById(R.id.tv_middle);
        tvBig = view.findViewById(R.id.tv_big);
        tvSuperBig = view.findViewById(R.id.tv_superbig);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change first resets all labels, so only the band picked below ends up
                // highlighted.
                resetFontViews();
                // 吸附到最近的档位并保存对应字号
                if (progress < 11) {
                    // The bands are 0–10 to 3, 11–32 to 22, 33–54 to 44, and 55 and up to 63; a
                    // drag to 40 snaps to 44 and saves l. Each snap point lies inside its own
                    // band, so if setProgress calls back here the same level is chosen again.
                    seekBar.setProgress(3);
                    NewsFontStore.saveNewsFontType(NewsDetailFontType.s);
                    tvSmall.setActivated(true);
                    tvSmall.getPaint().setFakeBoldText(true);
                } else if (progress < 33) {
                    seekBar.setProgress(22);
                    NewsFontStore.saveNewsFontType(NewsDetailFontType.m);
                    tvMiddle.setActivated(true);
                    tvMiddle.getPaint().setFakeBoldText(true);
                } else if (progress < 55) {
                    seekBar.setProgress(44);
                    NewsFontStore.saveNewsFontType(NewsDetailFontType.l);
                    tvBig.setActivated(true);
                    tvBig.getPaint().setFakeBoldText(true);
                } else {
                    seekBar.setProgress(63);
                    NewsFontStore.saveNewsFontType(NewsDetailFontType.ml);
                    tvSuperBig.setActivated(true);
                    tvSuperBig.getPaint().setFakeBoldText(true);
                }
                // Posted on every callback, so one drag can post it several times.
                EventBus.getDefault().post(new MessageEvent<>(9000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the slider as a click to the Sensors analytics helper when the user lets
                // go.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Maps the stored type back to its snap point; m and any type not listed fall to 22.
        int progress = 3;
        NewsDetailFontType newsFontType = NewsFontStore.getNewsFontType();
        switch (newsFontType) {
            case s:
                progress = 3;
                break;
            case m:
            default:
                progress = 22;
                break;
            case l:
                progress = 44;
                break;
            case ml:
                progress = 63;
                break;
        }
        // Runs after the listener is attached, so a change here goes through onProgressChanged,
        // which saves the type again and highlights its label.
        seekBar.setProgress(progress);
    }
}
