/*
 * Vertical list of author category tabs that keeps one tab selected. bindData rebuilds one
 * FocusIndicatorItemView per AuthorClassInfo, with this view as each item's click listener and the
 * info stored as its tag, and then clicks the item whose categoryTitle equals titleName. onClick
 * moves the selection, passes the item's tagged info to the registered listener and records the
 * click with Sensors analytics. The listener should be set before bindData, because the first
 * selection is reported through onClick.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.lib.skinhelper.view.SkinLinearLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 关注-作者 指示器View
 */

public class FocusAuthorIndicatorView extends SkinLinearLayout implements View.OnClickListener {

    List<AuthorClassInfo> authorClassInfos;
    /**
     * The currently selected item, kept so the next click can deselect it.
     */
    View                  selectedView;
    FocusAuthorIndicatorView.AuthorIndicatorListener listener;

    public FocusAuthorIndicatorView(Context context) {
        this(context, null);
    }

    public FocusAuthorIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusAuthorIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindData(List<AuthorClassInfo> authorClassInfos, String titleName) {
        removeAllViews();
        this.authorClassInfos = authorClassInfos;
        // Falls back to index 0 when no title matches; if several items match, the last one wins.
        // With an empty list getChildAt(0) is null and nothing is selected.
        int selectIndex = 0;
        for (int i = 0; i < authorClassInfos.size(); i++) {
            AuthorClassInfo authorClassInfo = authorClassInfos.get(i);
            FocusIndicatorItemView itemView = new FocusIndicatorItemView(getContext());
            itemView.bindAuthorData(authorClassInfo, this);
            addView(itemView);
            if (titleName != null && titleName.equals(authorClassInfo.categoryTitle)) {
                selectIndex = i;
            }
        }
        if (getChildAt(selectIndex) != null) {
            getChildAt(selectIndex).performClick();
        }
    }

    public void setFocusIndicatorSelect(FocusAuthorIndicatorView.AuthorIndicatorListener listener) {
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
            // The cast relies on bindAuthorData having stored an AuthorClassInfo as the item's
            // tag.
            listener.onIndicatorSelected((AuthorClassInfo) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface AuthorIndicatorListener {
        void onIndicatorSelected(AuthorClassInfo authorClassInfo);
    }
}
