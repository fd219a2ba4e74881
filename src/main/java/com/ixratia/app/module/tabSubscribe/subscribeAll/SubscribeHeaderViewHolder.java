/*
 * Builds a horizontal strip of banner covers. Each bind clears the column layout, inflates one
 * item_subscribe_recommend child per Banner and loads the image center-cropped. Each cover is
 * tagged with its Banner and gets the shared click listener. The edge items get extra side
 * padding.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Banner;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.util.List;

public class SubscribeHeaderViewHolder extends BaseViewHolder<List<Banner>> {

    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    @BindView(R.id.layout_column)
    LinearLayout mColumnView;

    public SubscribeHeaderViewHolder(Context context, ViewGroup parent, View.OnClickListener onItemClickListener) {
        super(context, R.layout.item_subscribe_header, parent, onItemClickListener,false);
    }


    @Override
    public void bind(List<Banner> data, int position) {
        // A null list returns early and keeps the children from the previous bind, while an empty
        // list clears the strip.
        if (data == null) {
            return;
        }

        mColumnView.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            Banner banner = data.get(i);
            View child = ResourceUtils.inflate(context, R.layout.item_subscribe_recommend);
            ImageView ivCover = (ImageView) child.findViewById(R.id.iv_column_cover);
            ImageLoader.instance().disCenterCrop(context, banner.getImg(), ivCover);
            ivCover.setTag(banner);
            ivCover.setOnClickListener(clickListener);
            // The single-item case is checked first. One banner gets (20,0,10,0) dp. Otherwise,
            // with three banners, index 0 gets (20,0,10,0), index 2 gets (0,0,20,0), and index 1
            // keeps its inflated padding.
            if (data.size() == 1) {
                child.setPadding(ResourceUtils.dp(20), 0, ResourceUtils.dp(10), 0);
            } else if (i == data.size() - 1) {
                child.setPadding(0, 0, ResourceUtils.dp(20), 0);
            } else if (i == 0) {
                child.setPadding(ResourceUtils.dp(20), 0, ResourceUtils.dp(10), 0);
            }
            mColumnView.addView(child);
        }
    }
}
