/*
 * Binds the live category grid. It takes a list of categories and puts the image of each of the
 * first six into the image view at the same index of mImageViews. Tapping a view calls the
 * LiveCategoryClickListener with that category, this holder and its index, then reports the click
 * to Sensors Data tracking.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.live.LiveCategoryListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class LiveCategoryHolder extends BaseViewHolder<List<LiveCategoryListInfo>> {
    @BindView(R.id.live_category_all_iv)
    ImageView mAllIv;
    @BindView(R.id.live_category_content_iv)
    ImageView mContentIv;
    @BindView(R.id.live_category_img_1_iv)
    ImageView mImg1Iv;
    @BindView(R.id.live_category_img_2_iv)
    ImageView mImg2Iv;
    @BindView(R.id.live_category_img_3_iv)
    ImageView mImg3Iv;
    @BindView(R.id.live_category_img_4_iv)
    ImageView mImg4Iv;

    /**
     * The order of this array decides which category each view shows: index 0 gets the first
     * category, index 5 the sixth.
     */
    ImageView[] mImageViews = new ImageView[]{mAllIv, mContentIv, mImg1Iv, mImg2Iv, mImg3Iv, mImg4Iv};

    public LiveCategoryClickListener mListener;

    public LiveCategoryHolder(ViewGroup parent, LiveCategoryClickListener listener) {
        super(R.layout.holder_live_category, parent);
        mListener = listener;
    }

    @Override
    public void bind(List<LiveCategoryListInfo> liveCategoryListInfoList, int position) {
        // An empty or null list returns here, leaving the tag and images as a previous bind set
        // them.
        if (StringUtils.isEmpty(liveCategoryListInfoList)) {
            return;
        }

        itemView.setTag(liveCategoryListInfoList);

        // Capped at six to match the six image views: ten categories show only the first six, and
        // three categories fill indices 0 to 2 only.
        int count = Math.min(liveCategoryListInfoList.size(), 6);
        for (int i = 0; i < count; i++) {
            LiveCategoryListInfo liveCategoryListInfo = liveCategoryListInfoList.get(i);
            ImageLoader.instance().disImageByRound(itemView.getContext(), liveCategoryListInfo.categoryImage, mImageViews[i], 0);
            // Copied into a final local so that each lambda keeps its own index rather than the
            // loop variable.
            final int pos = i;
            mImageViews[i].setOnClickListener(v -> {
                onItemClicked(liveCategoryListInfoList, pos, v);
            });
        }

    }

    private void onItemClicked(List<LiveCategoryListInfo> liveCategoryListInfoList, int pos, View v) {
        if (mListener != null) {
            mListener.onLiveCategoryClick(liveCategoryListInfoList.get(pos), LiveCategoryHolder.this, pos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface LiveCategoryClickListener {
        /**
         * 点击分类
         *
         * @param holder
         * @param pos    item 位置
         */
        void onLiveCategoryClick(LiveCategoryListInfo infoList, LiveCategoryHolder holder, int pos);
    }
}
