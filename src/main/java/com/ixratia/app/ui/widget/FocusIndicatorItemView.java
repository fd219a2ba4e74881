/*
 * One tab row, inflated from view_focus_theme_item and bound with ButterKnife, showing an
 * indicator mark and a title. Each bind method stores its data object as the view's tag and
 * installs the parent's click listener, which reads that tag back. setSelected is overridden to
 * restyle the row: when selected, the indicator is visible and the title uses the primary color
 * with fake bold; otherwise the indicator is hidden and the title is faded.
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
import com.ixratia.app.entity.AuthorClassInfo;
import com.ixratia.app.entity.ThemeRecommendInfo;
import com.ixratia.app.utils.ResourceUtils;

/**
 * Indicator 列表的 item view
 */

public class FocusIndicatorItemView extends LinearLayout {
    @BindView(R.id.v_indicator)
    View v_indicator;
    @BindView(R.id.tv_title)
    TextView tv_title;
    public FocusIndicatorItemView(Context context) {
        this(context, null);
    }

    public FocusIndicatorItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusIndicatorItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view first, so ButterKnife.bind can find v_indicator and
        // tv_title by id.
        ResourceUtils.inflate(context, R.layout.view_focus_theme_item, this, true);
        // Every item gets the same id, R.id.ll_item.
        setId(R.id.ll_item);
        ButterKnife.bind(this);
    }

    public void bindData(ThemeRecommendInfo themeRecommendInfo, View.OnClickListener listener) {
        // A null entry leaves the item with no click listener and no tag, so tapping it does
        // nothing.
        if (themeRecommendInfo == null) return;
        setOnClickListener(listener);
        setTag(themeRecommendInfo);
        tv_title.setText(themeRecommendInfo.categoryTitle);
    }
    public void bindAuthorData(AuthorClassInfo categoryInfo, View.OnClickListener listener){
        if (categoryInfo == null) return;
        setOnClickListener(listener);
        setTag(categoryInfo);
        tv_title.setText(categoryInfo.categoryTitle);
    }

    @Override
    public void setSelected(boolean selected) {
        v_indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        tv_title.setTextColor(ResourceUtils.getColor(getContext(), selected ? R.color.C_262626_FFFFFF : R.color.C_40262626_40FFFFFF));
        tv_title.getPaint().setFakeBoldText(selected);
    }
}
