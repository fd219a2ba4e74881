/*
 * Shows a feed item's category list as an auto-scrolling BannerViewPager with a circle indicator.
 * Clicks go through the StationLoopAdapter listener supplied at construction. Each valid bind
 * copies the list into the pager, registers at most one page callback to move the indicator, and
 * shows the indicator only when there is more than one page. Null or empty data makes bind return
 * early, leaving the pager as it was.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.module.tabHome.adapter.StationLoopAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.SimpleCircleIndicator;
import com.ixratia.app.utils.StringUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class CommonStationLoopOperaHolder extends BaseViewHolder<FeedFlowInfo> {
    /**
     * Auto-scroll interval for the pager; it is slower than the 3000 used by the top banner.
     */
    private static final int autoScrollInterval = 4000;
    @BindView(R.id.item_common_station_loop_pager)
    BannerViewPager<ThemeWidgetInfo> mViewPager;

    @BindView(R.id.item_common_station_loop_indicator)
    SimpleCircleIndicator mSimpleCircleIndicator;

    private boolean mPageCallbackRegistered;

    public CommonStationLoopOperaHolder(ViewGroup parent, StationLoopAdapter.OnStationLoopClickListener listener) {
        super(R.layout.item_common_station_loop_opera, parent);
        mViewPager.setAdapter(new StationLoopAdapter(listener));
        mViewPager.setInterval(autoScrollInterval);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null
                || StringUtils.isEmpty(feedFlowInfo.templateMaterial.categoryList)) {
            return;
        }
        // The pager gets its own shallow copy, so later changes to categoryList itself do not
        // alter what create received.
        List<ThemeWidgetInfo> themeWidgetInfos = new ArrayList<>();
        themeWidgetInfos.addAll(feedFlowInfo.templateMaterial.categoryList);

        mViewPager.create(themeWidgetInfos);
        // The callback only moves the indicator and captures no bound data, so registering it once
        // keeps working across rebinds.
        if (!mPageCallbackRegistered) {
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mSimpleCircleIndicator.setIndicatorPosition(position);
                }
            });
            mPageCallbackRegistered = true;
        }

        // Example: three categories make the indicator visible with three dots; a single category
        // hides it.
        if (feedFlowInfo.templateMaterial.categoryList.size() > 1) {
            mSimpleCircleIndicator.setVisibility(View.VISIBLE);
            mSimpleCircleIndicator.setIndicatorSize(feedFlowInfo.templateMaterial.categoryList.size(),
                    0);
        } else {
            mSimpleCircleIndicator.setVisibility(View.GONE);
        }
    }

}
