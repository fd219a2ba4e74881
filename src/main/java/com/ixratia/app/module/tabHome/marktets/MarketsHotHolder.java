/*
 * Binds a ranked hot list into a recycler row. It loads a header image, picked by the app's
 * dark-mode flag, and then rebuilds a vertical LinearLayout with one inflated row per entry. Each
 * row stores its MarketsOperationInfo as a tag and uses the click listener passed in by the
 * caller, so a tap can be traced back to its entry.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.MarketsOperationInfo;
import com.ixratia.app.entity.MarketsOperationRecommendInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ViewUtils;

/**
 * 理财 - 热门
 */
public class MarketsHotHolder extends BaseViewHolder<MarketsOperationRecommendInfo> {
    @BindView(R.id.iv_hot_title_img)
    ImageView ivHotTitleImg;
    @BindView(R.id.ll_hot_list)
    LinearLayout llHotList;

    /**
     * Rank badges for the first three rows; index 0 gets the first drawable.
     */
    private int[] numberDrawables = new int[]{R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_number_3};
    View.OnClickListener clickListener;

    public MarketsHotHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_markets_hot_list, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(MarketsOperationRecommendInfo data, int pos) {
        // Old rows are removed before the null check, so a reused holder bound to empty data shows
        // no stale entries.
        llHotList.removeAllViews();
        if (data == null || EmptyUtils.isEmpty(data.operationHotList)) {
            return;
        }
        if (data.image != null) {
            String imgUrl = ThemeUtils.isAppDarkMode() ? data.image.imageDark3x : data.image.image3x;
            ImageLoader.instance().disImage(itemView.getContext(), imgUrl, ivHotTitleImg);
        }
        for (int i = 0; i < data.operationHotList.size(); i++) {
            View itemView = ViewUtils.inflate(context, R.layout.holder_markets_hot_list_item);
            bindItem(itemView, data.operationHotList.get(i), i);
            llHotList.addView(itemView);
        }
    }

    private void bindItem(View itemView, MarketsOperationInfo operationInfo, int index) {
        // A null entry or null material still leaves its inflated row in the list, just without
        // listener, tag, badge or title.
        if (operationInfo == null || operationInfo.templateMaterial == null) {
            return;
        }
        itemView.setOnClickListener(clickListener);
        itemView.setTag(R.id.ll_markets_hot_item, operationInfo);
        ImageView ivNum = itemView.findViewById(R.id.iv_num);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        // Rows from index 3 on get no badge and keep the layout's default background.
        if (index < numberDrawables.length) {
            ivNum.setBackgroundResource(numberDrawables[index]);
        }
        tvTitle.setText(operationInfo.templateMaterial.widgetTitle);
    }
}
