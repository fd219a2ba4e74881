/*
 * Hosts the news pager, with one page per column, and a slide-down panel that lists the columns
 * for jumping and reordering. initData reads the column order from the database table, or from the
 * bundled newscolumn.json asset when no table exists, and hands the columns list to both the
 * drag-list adapter and the pager adapter. The arrow opens the panel over a blurred screenshot of
 * the pager and closes it again. After a reorder, commitColumnOrder copies the adapter's order
 * back into columns, refreshes the pager and rewrites the table on a background thread.
 */
package com.ixratia.app.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.app.entity.NewsColumnEntity;
import com.android.app.entity.NewsColumnList;
import com.ixratia.app.KrApplication;
import com.ixratia.app.R;
import com.ixratia.app.a.ConfigManager;
import com.ixratia.app.adapter.DragListAdapter;
import com.ixratia.app.adapter.NewsPagerAdapter;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.c.AnimationUtils2;
import com.ixratia.app.c.AssetsUtils;
import com.ixratia.app.c.BlurUtils;
import com.ixratia.app.c.JsonUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.DragListView;
import com.ixratia.app.widget.DragListView.OnDragListener;
import com.ixratia.app.widget.PageIndicator;
import com.ixratia.app.widget.ViewPager;
import com.ixratia.app.widget.ViewPager.OnPageChangeListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 * 
 */
public class NewsContainerFragment extends BaseFragment {
	private RelativeLayout containerLayout;
	ViewPager viewPager;
	PageIndicator pageIndicator;

	View headerView;
	ImageView arrowView;

	private LinearLayout arrowContainer;
	// 选项
	View sortView;
	Button sortButton;
	// 悬浮列表
	ViewGroup popView;
	private DragListView dragListView;
	private ObjectAnimator translateAnimator;

	DbUtils dbUtils;

	private NewsPagerAdapter pagerAdapter;
	DragListAdapter columnAdapter;

	NewsColumnList columnList;
	List<NewsColumnList> columns = new ArrayList<NewsColumnList>();

	boolean changed = false;
	/**
	 * sortChanged is set when 完成 is pressed and stays set until hidePop applies the new position;
	 * while set, openSortPanel does not reload the adapter list.
	 */
	private boolean sortChanged = false;

	ObjectAnimator mainAnimator;

	/**
	 * hidePop fills this from the root view's height when it first builds translateAnimator;
	 * before then it is 0.
	 */
	int height;// 弹出列表的高度

	/**
	 * selectedPosition is used by toTop and is handed to the adapter each time the panel opens.
	 */
	int selectedPosition = 0;// 当前选中的position

	@Override
	public View initView() {
		rootView = ViewUtils.inflate(R.layout.home_fragment_container_news);
		containerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_container);
		containerLayout.setBackgroundColor(getActivity().getResources()
				.getColor(R.color.White));
		headerView = rootView.findViewById(R.id.ll_header);
		pageIndicator = (PageIndicator) ViewFinder.get(rootView,
				R.id.pageindicator);
		arrowContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_arrow_container);
		arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
		sortView = rootView.findViewById(R.id.rl_sort);
		sortButton = (Button) rootView.findViewById(R.id.bt_sort);
		popView = (ViewGroup) rootView.findViewById(R.id.pop_lv);
		// The drag list is created in code and fills popView, with a transparent selector and no
		// dividers.
		dragListView = new DragListView(activity);
		dragListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		dragListView.setDividerHeight(0);
		popView.addView(dragListView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popView.setBackgroundResource(R.drawable.white);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		return rootView;
	}

	@Override
	public void initListener() {
		arrowContainer.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		dragListView.setOnDragListener(new OnDragListener() {

			@Override
			public void onDragFinished() {
				changed = true;
				columnAdapter.setChanged(false);
				commitColumnOrder();
			}
		});
		pageIndicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Every page is cast to NewsListFragment; the newly selected page scrolls back to
				// its top.
				NewsListFragment fragment = (NewsListFragment) pagerAdapter
						.getItem(arg0);
				fragment.toTop();
				// Selection tracking, including selectedPosition, is updated only once
				// columnAdapter exists.
				if (null != columnAdapter) {
					columnAdapter.setSelected(arg0);
					columnAdapter.setNewsPosition(arg0);
					columnAdapter.notifyDataSetChanged();
					selectedPosition = arg0;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
		dragListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored while the opening animation runs, while sort mode shows its
				// images, and on null rows.
				if (mainAnimator != null && mainAnimator.isRunning()) {
					return;
				}
				if (columnAdapter.isImageVisible())
					return;

				if (columnAdapter.getItem(position) == null)
					return;
				// The panel always closes first; a tap on the current page only closes it.
				hidePop(true);

				if (position == pageIndicator.getCurrentItem())
					return;
				pageIndicator.onPageSelected(position);
			}
		});
	}

	@Override
	public void initData() {
		dbUtils = ConfigManager.getInstance().dbUtils;
		loadColumns(); // 加载栏目
		refreshColumnAdapter();
		updatePagerAdapter(true);
	}

	/**
	 * The asset is used only when the table does not exist, so an existing empty table yields no
	 * columns. A DbException is ignored and leaves columns empty.
	 */
	private void loadColumns() {
		columns.clear();
		try {
			if (dbUtils.tableIsExist(NewsColumnList.class)) {
				List<NewsColumnList> list = dbUtils.findAll(NewsColumnList.class);
				if (list != null) {
					columns.addAll(list);
				}
			} else {
				NewsColumnEntity news = JsonUtils.parseObject(
						AssetsUtils.readAssets("newscolumn.json"),
						NewsColumnEntity.class);
				// If the asset does not parse, columns stays empty.
				if (news == null || news.getData() == null)
					return;
				columns.addAll(news.getData().getColumn());
			}
		} catch (DbException e) {
		}
	}

	private void refreshColumnAdapter() {
		if (columnAdapter == null) {
			columnAdapter = new DragListAdapter(columns, getActivity());
			dragListView.setAdapter(columnAdapter);
		} else {
			columnAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * With all false and an adapter present, the pager is refreshed in place and keeps its page.
	 * Otherwise the adapter is (re)attached and the pager jumps to item 0.
	 */
	private void updatePagerAdapter(boolean all) {
		if (!all && pagerAdapter != null) {
			pagerAdapter.setColumnList(columns);
			pageIndicator.setViewPager(viewPager);
			pagerAdapter.notifyDataSetChanged();
		} else {
			if (pagerAdapter == null) {
				pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(),
						columns);
			} else {
				pagerAdapter.setColumnList(columns);
			}
			viewPager.setAdapter(pagerAdapter);
			pageIndicator.setViewPager(viewPager);
			viewPager.setCurrentItem(0);
		}
	}

	/**
	 * Scrolls the page at selectedPosition to its top; does nothing before the pager adapter
	 * exists.
	 */
	public void toTop() {
		if (pagerAdapter != null)
			((NewsListFragment) pagerAdapter
					.getItem(selectedPosition)).toTop();
	}

	/**
	 * Reports whether the panel is shown and, as a side effect, closes it when it is; returns
	 * false once detached from an activity.
	 */
	public boolean isPopShow() {
		try {
			if (getActivity() == null)
				return false;
		} catch (Exception e) {
		}
		boolean b = popView.isShown();
		if (b)
			hidePop(true);
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_arrow_container:// 显示pop区域
			// The toggle is ignored while either the open or the close animation is running.
			if ((mainAnimator != null && mainAnimator.isRunning())
					|| (translateAnimator != null && translateAnimator
							.isRunning()))
				return;
			if (popView.getVisibility() == View.INVISIBLE) {
				openSortPanel();
			} else {
				hidePop(true);
			}
			break;
		case R.id.bt_sort:// 排序
			// The button label holds the mode: "排序" enters sort mode and turns on setImageVisible,
			// and "完成" leaves it, marks sortChanged and commits the order.
			if ("排序".equals(sortButton.getText().toString().trim())) {
				sortButton.setText("完成");
				columnAdapter.setImageVisible(true);
				MobclickAgent.onEvent(KrApplication.getBaseApplication(), "news rearrange button",
						"news rearrange button");
			} else {
				sortButton.setText("排序");
				sortChanged = true;
				columnAdapter.setImageVisible(false);
				commitColumnOrder();
			}
			break;
		default:
			break;
		}
	}

	private void openSortPanel() {
		// BlurUtils.blurRadius is given a screenshot of the pager, the drag list and a radius of
		// 10.
		Bitmap bitmap = ViewUtils.getBitmapShot(viewPager);
		BlurUtils.blurRadius(bitmap, dragListView, activity, 10);

		// Alpha 40 out of 255 makes the background mostly transparent.
		if (dragListView != null && dragListView.getBackground() != null)
			dragListView.getBackground().setAlpha(40);

		// Unless a finished sort is still pending, recoverList is called with the current columns
		// before the panel shows.
		if (!sortChanged) {
			columnAdapter.recoverList(columns);
		}
		columnAdapter.setNewsPosition(selectedPosition);
		columnAdapter.setChangedRecover();
		// After 50 ms the panel is raised and slides from -height to 0 over 300 ms.
		ViewUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				AnimationUtils2.startClockWiseAnimation(arrowView);
				popView.bringToFront();
				sortView.setVisibility(View.VISIBLE);
				pageIndicator.setVisibility(View.GONE);
				mainAnimator = ObjectAnimator.ofFloat(popView, "translationY",
						-height, 0);
				mainAnimator.setDuration(300);
				if (mainAnimator != null)
					mainAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				mainAnimator.start();

			}
		}, 50);
	}

	/**
	 * save only matters for the pending-sort step: with save true, a changed adapter and
	 * sortChanged set, the indicator jumps to the adapter's news position.
	 */
	final void hidePop(final boolean save) {
		AnimationUtils2.startAntiClockWiseAnimation(arrowView);
		headerView.bringToFront();
		sortView.setVisibility(View.GONE);
		pageIndicator.setVisibility(View.VISIBLE);

		// translateAnimator is built once and reused, so the height captured on the first close
		// stays fixed afterwards.
		if (translateAnimator == null) {
			if (rootView != null)
				height = rootView.getHeight();
			translateAnimator = ObjectAnimator.ofFloat(popView,
					"translationY", 0, -height);
			translateAnimator.setDuration(300);
			translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			translateAnimator.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator arg0) {
				}

				@Override
				public void onAnimationRepeat(Animator arg0) {
				}

				@Override
				public void onAnimationEnd(Animator arg0) {

				}

				@Override
				public void onAnimationCancel(Animator arg0) {
				}
			});

		}
		translateAnimator.start();

		if (columnAdapter.isChanged() && sortChanged && save) {
			pageIndicator.onPageSelected(columnAdapter.getNewsPosition());
			sortChanged = false;
		}

	}

	/**
	 * Nothing happens unless the adapter reports a change.
	 */
	private void commitColumnOrder() {
		if (columnAdapter.isChanged()) {
			changed = true;
			columns.clear();
			columns.addAll(columnAdapter.getCopyList());
			// all is false, so the pager keeps its current page instead of returning to item 0.
			updatePagerAdapter(false);
			// The thread saves a copy, so later changes to columns on the UI thread do not alter
			// what is written. It deletes all rows before saving, and errors are ignored.
			final List<NewsColumnList> snapshot = new ArrayList<NewsColumnList>(columns);
			new Thread() {
				public void run() {
					try {
						dbUtils.deleteAll(NewsColumnList.class);
						dbUtils.saveAll(snapshot);
					} catch (DbException e) {
					}
				}
			}.start();
		}
	}

}
