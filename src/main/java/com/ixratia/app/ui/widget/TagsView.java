/*
 * Shows one or more text tags in a right-aligned row, hiding itself when there are none. Child tag
 * views are reused across calls: missing ones are inflated, existing ones are rebound, and any
 * beyond the new tag count are removed.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsView extends LinearLayout {

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        applyGravity();
    }

    private void applyGravity() {
        setGravity(Gravity.RIGHT | Gravity.CENTER);
    }


    /**
     * @see #bindTags(String, boolean)
     */
    public void bindTags(String data) {
        bindTags(data, false);
    }

    /**
     * 绑定tags数据
     *
     * @param data       tags数据类型 为""或者为null 隐藏tagView
     * @param isBoutique true 为精品
     */
    public void bindTags(String data, boolean isBoutique) {
        // Empty or null text hides the view, and a single tag is bound as a one-element list.
        if (EmptyUtils.isEmpty(data)) {
            setVisibility(View.GONE);
            return;
        }
        List<String> tags = new ArrayList<>();
        tags.add(data);
        bindTags(tags, isBoutique);
    }

    /**
     * 绑定tags数据
     *
     * @param tags  tags数据类型 为null或size为0 隐藏tagView
     * @param isHot true 为精品
     */
    public void bindTags(List<String> tags, boolean isHot) {
        if (tags == null || 0 == tags.size()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The child count is taken before the loop, so only views that existed before this call
        // are considered for removal.
        int count = getChildCount();
        // 设置显示项
        int i = 0;// 记录最大显示item数
        for (int size = tags.size(); i < size; i++) {
            TextView child;
            if (getChildAt(i) == null) {
                // Inflating with attachToRoot appends the new tag as the last child, which is
                // index i because children 0 to i-1 already exist. The layout's root must be a
                // TextView for the cast.
                ResourceUtils.inflate(getContext(), R.layout.view_textview_tags, this, true);
                child = (TextView)getChildAt(i);
            } else {
                child = (TextView)getChildAt(i);
            }
            // 设置Margin
            LayoutParams params = (LayoutParams)child.getLayoutParams();
            // Every tag except the last gets a 4 dp right margin.
            params.rightMargin = i < size - 1 ? ResourceUtils.dp(4) : 0;
            child.setLayoutParams(params);
            // 设置tags内容
            ResourceUtils.setTagText(child, tags.get(i), isHot);
        }
        // Surplus views are dropped: 3 existing children and 2 tags leave i at 2 and remove 1 view
        // from index 2.
        if (i < count) {
            removeViews(i, count - i);
        }
    }
}
