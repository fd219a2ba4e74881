/*
 * Shared by the three topic list holders. It finds the divider by R.id.topic_list_divider, adds a
 * 1-pixel, full-width view at the end of the row the first time it must be shown, and after that
 * only changes its visibility.
 */
package com.ixratia.app.module.tabHome.search.holder;

import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 话题聚合列表行底部的细分割线：第一次需要时加到行布局末尾，之后只切换显示
 */
final class TopicListDivider {

    private TopicListDivider() {
    }

    static void show(View itemView, boolean isShow) {
        View divider = itemView.findViewById(R.id.topic_list_divider);
        if (divider == null) {
            // Hiding a divider that was never created costs nothing. A row that is not a ViewGroup
            // cannot host one, so it silently gets none.
            if (!isShow || !(itemView instanceof ViewGroup)) {
                return;
            }
            divider = new View(itemView.getContext());
            divider.setId(R.id.topic_list_divider);
            divider.setBackgroundColor(ResourceUtils.getColor(itemView.getContext(), R.color.C_F4F4F4));
            ((ViewGroup) itemView).addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
