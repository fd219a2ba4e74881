/*
 * Horizontal LinearLayout that turns a list of tags into small label TextViews, vertically centred
 * and in list order. Each setTags call removes the previous children before building the new ones,
 * so repeated calls replace the tags rather than adding to them.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.reference.KrTag;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

/**
 * 一行标签（如项目的领域）：每个标签一个小字 TextView，从左往右排
 */
public class KrTagsViewGroup extends LinearLayout {

    public KrTagsViewGroup(Context context) {
        this(context, null);
    }

    public KrTagsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 每次都重建全部标签；null 或空列表时不显示任何标签
     */
    public void setTags(List<KrTag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (KrTag tag : tags) {
            TextView tv = new TextView(getContext());
            // Each label shows tag.name in 10sp text, with 4dp padding at the sides and 1dp above
            // and below, coloured from the color_262626 resources.
            tv.setText(tag.name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(ResourceUtils.getColor(R.color.color_262626));
            tv.setBackgroundColor(ResourceUtils.getColor(R.color.color_262626_12));
            tv.setPadding(ResourceUtils.dp(4), ResourceUtils.dp(1), ResourceUtils.dp(4), ResourceUtils.dp(1));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A 6dp gap follows every label, including the last one.
            params.rightMargin = ResourceUtils.dp(6);
            addView(tv, params);
        }
    }
}
