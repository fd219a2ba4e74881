/*
 * Vertical list of theme category tabs that keeps one tab selected. bindData rebuilds one
 * FocusIndicatorItemView per ThemeRecommendInfo, with this view as each item's click listener and
 * the info stored as its tag, and then clicks the item whose categoryNick equals titleName.
 * onClick deselects the previous item, selects the tapped one, gives its info to the listener and
 * records the click with Sensors analytics. The listener should be set before bindData, because
 * the first selection is reported through onClick.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FocusIndicatorView extends SkinLinearLayout implements View.OnClickListener {

    List<ThemeRecommendInfo> themeRecommendInfos;

    /**
     * The currently selected item, kept so the next click can deselect it.
     */
    View selectedView;
    ThemeIndicatorListener listener;

    public FocusIndicatorView(Context context) {
        this(context, null);
    }

    public FocusIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindData(List<ThemeRecommendInfo> themeRecommendInfos, String titleName) {
        removeAllViews();
        this.themeRecommendInfos = themeRecommendInfos;
        // Matching uses categoryNick, while the item shows categoryTitle. With no match index 0 is
        // selected, with several matches the last one wins, and with an empty list nothing is
        // selected.
        int selectIndex = 0;
        for (int i = 0; i < themeRecommendInfos.size(); i++) {
            ThemeRecommendInfo item = themeRecommendInfos.get(i);
            FocusIndicatorItemView itemView = new FocusIndicatorItemView(getContext());
            itemView.bindData(item, this);
            addView(itemView);
            if (titleName != null && titleName.equals(item.categoryNick)) {
                selectIndex = i;
            }
        }
        if (getChildAt(selectIndex) != null) {
            getChildAt(selectIndex).performClick();
        }
    }

    public void setFocusIndicatorSelect(ThemeIndicatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        v.setSelected(true);
        selectedView = v;
        if (listener != null) {
            // The cast relies on bindData having stored a ThemeRecommendInfo as the item's tag.
            listener.onIndicatorSelected((ThemeRecommendInfo) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ThemeIndicatorListener {
        void onIndicatorSelected(ThemeRecommendInfo themeRecommendInfo);
    }
}
