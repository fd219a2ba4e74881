/*
 * Shows four font-size options (small, medium, large, extra large) as TextViews from an inflated
 * layout. A click highlights the chosen option in a dark color, dims the other three and passes
 * the clicked view id to a ClickCallback. Callers can also call setTextColor directly to show the
 * current size before any click. Every click is passed to the analytics tracker.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.KrFontSizeType;
import com.ixratia.app.ui.callback.ClickCallback;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewsFontControlView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setCallback is called.
     */
    ClickCallback callback;

    @BindView(R.id.tv_font_s) TextView mFontSmall;
    @BindView(R.id.tv_font_m) TextView mFontMiddle;
    @BindView(R.id.tv_font_l) TextView mFontLarge;
    @BindView(R.id.tv_font_ml) TextView mFontMoreLarge;

    public NewsFontControlView(Context context) {
        this(context, null);
    }

    public NewsFontControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsFontControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_news_font, this);
        // Binding must come after inflation so the four views exist, and the listeners below need
        // the bound fields to be non-null.
        ButterKnife.bind(this, this);
        mFontSmall.setOnClickListener(this);
        mFontMiddle.setOnClickListener(this);
        mFontLarge.setOnClickListener(this);
        mFontMoreLarge.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // A click changes the highlight and reports the view id to the callback only when it is not
        // a fast double click and a callback has been set.
        if (!ClickUtils.isFastDoubleClick() && callback != null) {
            switch (v.getId()) {
                case R.id.tv_font_s:    //小号字体
                    setTextColor(KrFontSizeType.s);
                    break;
                case R.id.tv_font_m:    //中号字体
                    setTextColor(KrFontSizeType.m);
                    break;
                case R.id.tv_font_l:    //大号字体
                    setTextColor(KrFontSizeType.l);
                    break;
                case R.id.tv_font_ml:  //特大号字体
                    setTextColor(KrFontSizeType.xl);
                    break;
                default:
                    break;
            }
            callback.onClick(v.getId());
        }
        // Runs for every click, including ignored fast double clicks and clicks made while no
        // callback is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets exactly one option to the chosen color and the other three to the normal color.
     * Switching on a null type throws a NullPointerException.
     */
    public void setTextColor(KrFontSizeType typeSize) {
        int chosenColor = getResources().getColor(R.color.C_262A2F);
        int normalColor = getResources().getColor(R.color.C_969FA9);

        KrFontSizeType type = typeSize;
        switch (type) {
            case s:  //小号字体
                mFontSmall.setTextColor(chosenColor);
                mFontMiddle.setTextColor(normalColor);
                mFontLarge.setTextColor(normalColor);
                mFontMoreLarge.setTextColor(normalColor);
                break;
            case m:   //中号字体
                mFontMiddle.setTextColor(chosenColor);
                mFontLarge.setTextColor(normalColor);
                mFontSmall.setTextColor(normalColor);
                mFontMoreLarge.setTextColor(normalColor);
                break;
            case l:   //大号字体
                mFontLarge.setTextColor(chosenColor);
                mFontMiddle.setTextColor(normalColor);
                mFontMoreLarge.setTextColor(normalColor);
                mFontSmall.setTextColor(normalColor);
                break;
            case xl:      //特大号字体
                mFontMoreLarge.setTextColor(chosenColor);
                mFontSmall.setTextColor(normalColor);
                mFontLarge.setTextColor(normalColor);
                mFontMiddle.setTextColor(normalColor);
                break;
            default:
                break;
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

}
