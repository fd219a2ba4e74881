/*
 * Fills a fixed row of top entries in a linear layout, one inflated view per item, each sized to a
 * share of the screen width. Views are added only on the first bind with a non-empty list. Later
 * binds leave the row untouched, even if the list has changed. Each view carries its item as its
 * tag and a shared id for the click listener.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.DataFoundItem;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ListUtils;
import com.ixratia.app.utils.ImageLoader;

import java.util.List;

/**
 * 顶端模块，条目只在首次绑定时添加
 */

public class FoundTopModuleHolder extends BaseViewHolder<List<DataFoundItem>> {
    @BindView(R.id.container)
    LinearLayout container;

    public FoundTopModuleHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_top_module, parent, listener, false);

    }

    @Override
    public void bind(List<DataFoundItem> list, int position) {
        // The child-count check keeps rebinding from adding duplicate views, but it also means new
        // data is never shown.
        if (ListUtils.isEmpty(list) || container.getChildCount() > 0) {
            return;
        }

        // 每个条目宽度为 (屏幕宽度 - 35dp) 的 5/14
        float weight = (ScreenUtils.getScreenWidth(context) - ResourceUtils.dp(35)) / 14f * 5;

        for (int i = 0, length = list.size(); i < length; i++) {
            DataFoundItem item = list.get(i);

            View view = ResourceUtils.inflate(context, R.layout.item_discover_top);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

            ImageLoader.instance().disCropRound(context, item.cover, imageView, true);

            tv_title.setText(item.title);

            view.setId(R.id.item_top_module);
            view.setTag(item);
            view.setOnClickListener(clickListener);

            // Adding 0.5 before the int cast rounds to the nearest pixel, and -2 is a wrap-content
            // height. For example, a 1080px screen at density 3 gives (1080 - 105) / 14 * 5 ≈
            // 348.2, so each view is 348px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (weight + 0.5), -2);
            // The first view sits flush at the start, and each later one is 10dp from the view
            // before it.
            if (i == 0) {
                params.leftMargin = ResourceUtils.dp(0);
            } else {
                params.leftMargin = ResourceUtils.dp(10);
            }
            container.addView(view, params);
        }
    }
}
