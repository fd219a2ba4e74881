/*
 * Shows a feed entry's category list as an auto-scrolling banner with a dot indicator. The
 * constructor installs the page adapter and the loop interval once. Each bind hands the current
 * list to the pager and sizes or hides the indicator by list length. Only the first bind that has
 * data registers the page callback that moves the indicator. An empty list hides the whole banner.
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

import java.util.List;

// 站点运营轮播
public class TemplateStationLoopOperVH extends BaseViewHolder<FeedFlowInfo> {

	/**
	 * Delay between automatic page turns of the banner, in milliseconds.
	 */
	private static final int LOOP_INTERVAL_MS = 4000;
	private static final float ASPECT_RATIO = 125 / 50f;

	@BindView(R.id.rl_banner)
	View rl_banner;

	@BindView(R.id.viewPager_loop)
	BannerViewPager<ThemeWidgetInfo> viewPager;

	@BindView(R.id.indicator)
	SimpleCircleIndicator indicator;

	private List<ThemeWidgetInfo> categories;
	/**
	 * Set after the first registration so that rebinds of a recycled holder never add a second
	 * page callback.
	 */
	private boolean pageCallbackRegistered;

	public TemplateStationLoopOperVH(ViewGroup parent, View.OnClickListener listener) {
		super(R.layout.template_station_loop_oper, parent, listener, false);
		viewPager.setAdapter(new StationLoopAdapter(new StationLoopAdapter.OnStationLoopClickListener() {

			@Override
			public void onStationLoopClick(ThemeWidgetInfo themeWidgetInfo, int position) {

			}
		}));
		viewPager.setInterval(LOOP_INTERVAL_MS);
	}

	@Override
	public void bind(FeedFlowInfo feedInfo, int position) {
		if (feedInfo == null || null == feedInfo.templateMaterial) return;
		itemView.setTag(feedInfo);
		// An empty list hides the banner and returns before categories or the pager change.
		if (StringUtils.isEmpty(feedInfo.templateMaterial.categoryList)) {
			rl_banner.setVisibility(View.GONE);
			return;
		}
		rl_banner.setVisibility(View.VISIBLE);
		categories = feedInfo.templateMaterial.categoryList;
		viewPager.create(categories);
		if (!pageCallbackRegistered) {
			pageCallbackRegistered = true;
			viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					indicator.setIndicatorPosition(position);
				}
			});
		}
		// A single page hides the indicator; with three categories, for example, it is shown and
		// sized to 3.
		if (categories.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
			indicator.setIndicatorSize(categories.size(), 0);
		} else {
			indicator.setVisibility(View.GONE);
		}
	}

}
