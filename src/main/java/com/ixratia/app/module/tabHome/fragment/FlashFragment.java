/*
 * Hosts the home tab's flash news section: a ViewPager of category pages under a FlashIndicator
 * tab strip, a search button, and an error layer for load failures. The nav list reaches
 * showNavList, which stores the items and builds the pager, while showNavError shows the retry
 * layer instead. A tab type asked for before the list arrives is kept in pendingTabType and
 * applied once setupPager runs. The red point presenter refreshes on creation and when the
 * fragment is shown again, EventBus delivers theme changes, and the visibility callbacks pair the
 * start and end of read-time tracking.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.fragment.LazyFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.SubNavList;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.tabHome.FlashIndicator;
import com.ixratia.app.module.tabHome.SubNavView;
import com.ixratia.app.module.tabHome.presenter.NavListPresenter;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlashFragment extends LazyFragment<NavListPresenter> implements MessageCenterView, SubNavView {
	public final static int TYPE_TOP = 0;
	public final static int TYPE_HOT = 1;
	public final static int TYPE_VIDEO = 3;
	public final static int TYPE_SUBSCRIBE = 5;

	public static int noSelectionType = -2;
	private MessageCenterPresenter redPointPresenter;
	@BindView(R.id.main_flash_title_iv)
	ImageView mTitleIv;
	@BindView(R.id.main_flash_search_iv)
	ImageView mSearchIv;
	@BindView(R.id.main_flash_viewpager)
	ViewPager mViewPager;
	@BindView(R.id.main_flash_indicator)
	FlashIndicator mFlashIndicator;
	@BindView(R.id.main_flash_load_layout)
	LoadFrameLayout mLoadFrameLayout;

	private FlashPagerAdapter pagerAdapter;
	/**
	 * Holds the latest nav list. setSelectTabType searches it by type, and while it is empty the
	 * requested type is only remembered.
	 */
	private List<SubNavList.SubNavItem> navItems = new ArrayList<>();
	/**
	 * Tab type waiting for the nav list; -1 means none, and setupPager resets it to -1 after
	 * trying it.
	 */
	private int pendingTabType = -1;

	public static FlashFragment newInstance() {
		Bundle args = new Bundle();
		FlashFragment fragment = new FlashFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public NavListPresenter providePresenter() {
		// The red point presenter is attached to this fragment as its MessageCenterView. Starting
		// the nav presenter here is the same call onErrorRetry uses to reload.
		redPointPresenter = new MessageCenterPresenter();
		redPointPresenter.attachView(this);
		presenter = new NavListPresenter();
		presenter.start();
		return presenter;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (redPointPresenter != null) {
			redPointPresenter.getRedPointInfo();
		}
		// The isRegistered check keeps the same subscriber from being registered twice.
		// onDestroyView unregisters, so a recreated view registers again here.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 导航未加载时先记录类型，加载完成后再切换
	 */
	public void setSelectTabType(int typeNew) {
		// Once the list is loaded, the first tab with a matching type is selected. If no tab
		// matches, the current page stays.
		if (StringUtils.isEmpty(navItems)) {
			pendingTabType = typeNew;
		} else {
			for (int i = 0; i < navItems.size(); i++) {
				if (navItems.get(i).type == typeNew) {
					mViewPager.setCurrentItem(i);
					return;
				}
			}
		}

	}

	@Override
	protected void initView2() {
		ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) mTitleIv.getLayoutParams();
		// Places the title below the status bar plus 6dp. For example, a 72px status bar with 6dp
		// converting to 18px gives a 90px margin.
		param.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + ResourceUtils.dip2px(getContext(), 6);
		mTitleIv.setLayoutParams(param);
		mSearchIv.setOnClickListener(this::onSearchClick);
		mFlashIndicator.setSpecialType(TYPE_HOT);
		mFlashIndicator.setSpecialColor(ResourceUtils.getColor(getContext(), R.color.C_FF4E50));
		mFlashIndicator.setCurrentIndicatorPosition(mViewPager.getCurrentItem());
		mLoadFrameLayout.setOnErrorClickListener(this::onErrorRetry);
		applyTheme();
	}

	private void onSearchClick(View view) {
		// Taps are debounced under this class's name, and the search screen opens 300ms later. The
		// click is tracked even when the tap is dropped.
		if (!ClickUtils.isFastDoubleClick(FlashFragment.class.getName())) {
			ResourceUtils.postDelayed(this::openSearch, 300);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void openSearch() {
		SearchActivity.startWithKeyword(context, "", null);
	}

	private void onErrorRetry(View view) {
		// Hides the error layer and reruns the nav load. The result comes back through showNavList
		// or showNavError again.
		mLoadFrameLayout.setVisibility(View.GONE);
		presenter.start();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * Runs at view setup and again on each DAY_NIGHT_CHANGED event. It sets the tab colors and the
	 * root background from the current dark mode setting.
	 */
	private void applyTheme() {
		boolean isDarkMode = DarkModeUtils.isAppDarkMode();
		int colorSelect = ResourceUtils.getColor(getContext(), isDarkMode ? R.color.C_FFFFFFFF : R.color.C_111111);
		int colorUnSelect = ResourceUtils.getColor(getContext(), isDarkMode ? R.color.C_80FFFFFF : R.color.C_80111111);
		mFlashIndicator.setTabSelectedColor(colorSelect);
		mFlashIndicator.setTabUnSelectColor(colorUnSelect);
		mFlashIndicator.setTabSelectedColorByDayNightChange();
		mTitleIv.setImageResource(R.drawable.img_kuaixun_title);
		if (isDarkMode) {
			rootView.setBackgroundResource(R.color.C_262626);
		} else {
			rootView.setBackgroundResource(R.drawable.bg_flash);
		}
	}

	@Override
	public int provideLayoutId() {
		return R.layout.fragment_flash_head;
	}

	@Override
	protected void loadData2() {
	}

	@Override
	public void onDestroyView() {
		if (redPointPresenter != null) {
			redPointPresenter.detachView();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Starts read-time tracking when this fragment becomes visible. The matching end call is
		// in onPause and onHiddenChanged.
		if (isVisibleToUser) {
			SensorTracker.trackTimeBeginMediaRead();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding ends the read timer. Showing again refreshes the red point, restarts the timer
		// and logs a view of the current tab, with mViewPager checked because unbinding clears it.
		if (hidden) {
			SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
					.setMedia_event_value("快讯"));
		} else {
			if (redPointPresenter != null) {
				redPointPresenter.getRedPointInfo();
			}
			SensorTracker.trackTimeBeginMediaRead();
			if (mViewPager != null) {
				trackPageView(mViewPager.getCurrentItem());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
				.setMedia_event_value("快讯"));
	}

	@Override
	public void onResume() {
		super.onResume();
		StatusBarUtils.setStatusBarFontWhite(context, DarkModeUtils.isAppDarkMode());
	}

	/**
	 * Runs on the main thread, so applyTheme can touch views directly. Other event codes are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MessageEvent messageEvent) {
		if (messageEvent.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
			applyTheme();
		}
	}

	@Override
	public void showNavList(List<SubNavList.SubNavItem> entity) {
		// The field keeps its own copy of the entries for setSelectTabType, while setupPager and
		// its adapter use the received list.
		navItems.clear();
		navItems.addAll(entity);
		setupPager(entity);
	}

	@Override
	public void showNavError(boolean isDataError) {
		// The null check covers calls made after the view bindings are cleared. isDataError picks
		// the data error text and image over the network ones.
		if (mLoadFrameLayout != null) {
			mLoadFrameLayout.setVisibility(View.VISIBLE);
			if (isDataError) {
				mLoadFrameLayout.setErrorView(getString(R.string.error_view_data), R.drawable.img_list_default);
			} else {
				mLoadFrameLayout.setErrorView("网络异常，点击屏幕重新加载", R.drawable.img_nonetwork_default);
			}
			mLoadFrameLayout.bind(1);
		}

	}

	private void setupPager(List<SubNavList.SubNavItem> navItems) {
		pagerAdapter = new FlashPagerAdapter(getChildFragmentManager(), navItems);
		// An offscreen limit equal to the page count keeps the fragment of every created page
		// alive.
		mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		mViewPager.setAdapter(pagerAdapter);
		mFlashIndicator.setTabGravity(2);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				trackPageView(position);
			}
		});
		// Starts on the first tab of type TYPE_TOP, or else on the first tab, skipping null
		// entries. For example, types [1, 0, 3] start at position 1.
		int currentSelectPosition = 0;
		if (!StringUtils.isEmpty(navItems)) {
			for (int i = 0; i < navItems.size(); i++) {
				SubNavList.SubNavItem navItem = navItems.get(i);
				if (navItem !=null && navItem.type == TYPE_TOP) {
					currentSelectPosition = i;
					break;
				}
			}
		}
		mFlashIndicator.setViewPager(mViewPager, currentSelectPosition);
		trackPageView(currentSelectPosition);
		// Only a positive pending type is applied, since a TYPE_TOP tab is already chosen above.
		// The switch is posted so it runs after setViewPager, and the pending value is cleared
		// whether or not a tab matched.
		if (pendingTabType > 0) {
			mViewPager.post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < FlashFragment.this.navItems.size(); i++) {
						if (FlashFragment.this.navItems.get(i).type == pendingTabType) {
							mViewPager.setCurrentItem(i);
							break;
						}
					}
					pendingTabType = -1;
				}
			});
		}

	}

	private void trackPageView(int position) {
		// Logs a view named after the tab at the given position. Nothing is logged before
		// setupPager has created an adapter.
		if (pagerAdapter != null) {
			List<String> nameList = pagerAdapter.getTabNameMap();
			if (nameList != null) {
				String name = nameList.get(position);
				SensorTracker.mediaPageView(
						MediaEventBuilder.ofBean().setMedia_value_name(name).setMedia_event_value("page_newsflash"));
			}
		}

	}

}
