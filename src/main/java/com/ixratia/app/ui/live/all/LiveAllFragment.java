/*
 * Shows every live room in a two-column grid, under a collapsible bar that holds a horizontal
 * strip of live columns and a tab indicator of live states. Each resume starts a pull-to-refresh,
 * and its start also asks LiveColumnPresenter for the column strip. A refreshed page makes the
 * indicator tabs rebuild from LiveAllPresenter's state groups. Tapping a tab scrolls the grid to
 * that group's first item, and scrolling the grid moves the selected tab the other way. The
 * indicatorScrolling flag keeps these two directions from fighting, and appBarOffset blocks
 * refresh unless the bar is fully open.
 */
package com.ixratia.app.ui.live.all;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.AdjustGridLayoutManager;
import com.ixratia.app.base.widget.AdjustLinearSmoothScroller;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.entity.live.LiveColumnListInfo;
import com.ixratia.app.ui.live.LiveDetailAdapter;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class LiveAllFragment extends BaseListFragment<CommonItem, LiveAllPresenter> implements View.OnClickListener,
                                                                                               AdjustLinearSmoothScroller.ScrollDistanceListener,
                                                                                               KrPagerIndicator.IndicatorPositionListener,
                                                                                               LiveColumnView<LiveColumnListInfo> {

  /**
   * The generated binding fills these three views before initView2 uses them.
   */
  @BindView(R.id.indicator) KrPagerIndicator indicator;
  @BindView(R.id.rv_column) ItemRecyclerView rv_column;
  @BindView(R.id.app_bar_layout) AppBarLayout app_bar_layout;

  /**
   * Second presenter, for the column strip; it is attached in initView2 and detached in
   * onDestroyView, apart from the base list presenter.
   */
  private LiveColumnPresenter columnPresenter;

  private LiveColumnAdapter columnAdapter;
  private AdjustGridLayoutManager gridLayoutManager;
  /**
   * Tab count from the last updateIndicator, used to spot a switch to the last tab.
   */
  private int statusCount;

  /**
   * Scratch value overwritten on each getItemOffsets call; it carries nothing between calls.
   */
  private GridLayoutManager.LayoutParams itemLayoutParams;
  /**
   * True from a tab tap until the grid goes idle or the smooth scroller reports no distance left;
   * while it is set, onScrolled does not move the selected tab.
   */
  private boolean indicatorScrolling;
  /**
   * Last scroll state of the grid, read when a tab tap decides whether to expand or collapse the
   * app bar.
   */
  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

  /**
   * Passed to the grid's smooth scroller as its upper bound on scroll time.
   */
  private static final int MAX_SCROLL_TIME = 1600;
  /**
   * Latest AppBarLayout vertical offset: 0 when fully expanded, negative as it collapses.
   */
  private int appBarOffset;

  public static void start(Context context, MediaEventBuilder mediaEventBuilder) {
    start(context, "", mediaEventBuilder);
  }

  /**
   * The title falls back to the live_all_title string when empty, and the analytics builder rides
   * in the bundle under forSensor, which initView2 reads back.
   */
  public static void start(Context context, String title, MediaEventBuilder mediaEventBuilder) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("forSensor", mediaEventBuilder);
    context.startActivity(LiveAllActivity.newInstance(context,
                                                      StringUtils.isEmpty(title)
                                                      ? context.getString(R.string.live_all_title)
                                                      : title, LiveAllFragment.class.getName(), bundle));
  }


  @Override
  protected void initView2() {
    super.initView2();
    // Attached before any list work so that showLoadLiveColumnList has a view to call.
    columnPresenter = new LiveColumnPresenter();
    columnPresenter.attachView(this);
    initRecyclerView();
    initColumnList();

    // The media-read event is reported once per view creation; a launch without forSensor is
    // reported as a classification read.
    if (getArguments() != null) {
      MediaEventBuilder mediaEventBuilder = null;
      mediaEventBuilder = (MediaEventBuilder) getArguments().getSerializable("forSensor");
      if (null == mediaEventBuilder) {
        mediaEventBuilder = MediaEventBuilder.ofBean();
        mediaEventBuilder.setMedia_content_type("classification");
      }
      SensorTracker.trackMediaRead(mediaEventBuilder);
    }

    // Records the bar offset so checkCanDoRefresh can read it.
    app_bar_layout.addOnOffsetChangedListener((AppBarLayout appBarLayout,
                                               int verticalOffset) -> onAppBarOffsetChanged(appBarLayout,
                                                                                            verticalOffset));
  }

  private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    appBarOffset = verticalOffset;
  }

  private void initColumnList() {
    // The column strip scrolls sideways, and its adapter is given this fragment, which lets column
    // taps come back to onClick.
    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    rv_column.setLayoutManager(layoutManager);
    columnAdapter = new LiveColumnAdapter(this);
    rv_column.setAdapter(columnAdapter);
  }

  private void initRecyclerView() {
    gridLayoutManager = new AdjustGridLayoutManager(getContext(), 2);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    // The grid has two spans. Items of view type 1 take one span, so two sit side by side, and
    // every other type fills the whole row.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (1 == adapter.getItemViewType(position)) {
          return 1;
        }
        return 2;
      }
    });
    // Tab taps snap the target item to the top of the grid.
    gridLayoutManager.setScrollType(AdjustLinearSmoothScroller.SNAP_TO_START);
    gridLayoutManager.setMaxScrollTime(MAX_SCROLL_TIME);
    gridLayoutManager.setScrollDistanceListener(this);
    mRecyclerView.setLayoutManager(gridLayoutManager);

    mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                 @NonNull RecyclerView.State state) {
        // Only item_theme cells get offsets. The left column gets the page margin outside and 5dp
        // inside, and the right column the mirror, so paired cells have a 10dp gap.
        itemLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (view.getId() == R.id.item_theme) {
          if (itemLayoutParams.getSpanIndex() == 0) {
            outRect.left = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
            outRect.right = ResourceUtils.dp(5);
          } else {
            outRect.right = ResourceUtils.getDimens(R.dimen.home_margin_left_right);
            outRect.left = ResourceUtils.dp(5);
          }

        }
      }
    });
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle ends any tab-driven scroll, so scroll-driven tab updates resume.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          indicatorScrolling = false;
        }
        scrollState = newState;
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // No tab needs selecting while the indicator is hidden, which updateIndicator does for one
        // state or none.
        if (null == gridLayoutManager
            || null == indicator
            || indicator.getVisibility() != View.VISIBLE) {
          return;
        }
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();

        int statusPosition = -1;
        // 根据第一个可见位置及其前后位置的状态计算当前应选中的状态
        if (dy > 0) {
          // Scrolling down: if the first visible item is in the same group as the one above it,
          // the next item's group is chosen; otherwise its own group is. With positions 1, 2 and 3
          // in groups 0, 0 and 1 and position 2 first visible, the result is group 1. At position
          // 0 the next item's group is used directly.
          int lastStatus = presenter4.getStatusPositionWithLivePosition(firstVisiblePosition - 1);
          int currStatus = presenter4.getStatusPositionWithLivePosition(firstVisiblePosition);
          int nextStatus = presenter4.getStatusPositionWithLivePosition(firstVisiblePosition + 1);
          statusPosition = lastStatus == currStatus ? nextStatus : currStatus;
          if (firstVisiblePosition == 0) {
            statusPosition = nextStatus;
          }
        } else {
          // Scrolling up or not at all: the next item's group wins only when it differs from the
          // group two positions ahead; otherwise the first visible item's group is kept.
          int currStatus = presenter4.getStatusPositionWithLivePosition(firstVisiblePosition);
          int nextStatus = presenter4.getStatusPositionWithLivePosition(firstVisiblePosition + 1);
          statusPosition = nextStatus != presenter4.getStatusPositionWithLivePosition(firstVisiblePosition + 2)
                           ? nextStatus
                           : currStatus;
        }
        // Positions outside the refreshed page map to -1 and leave the selection unchanged.
        if (statusPosition >= 0) {
          if (!indicatorScrolling) {
            // 点击 indicator 触发的滚动过程中不更新选中位置
            indicator.setCurrentIndicatorPosition(statusPosition);
          }
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Still null if initView2 never ran.
    if (null != columnPresenter) {
      columnPresenter.detachView();
    }
  }

  @Override
  public LiveAllPresenter providePresenter() {
    return new LiveAllPresenter();
  }

  @Override
  protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
    return new LiveDetailAdapter(getContext(), this);
  }

  @Override
  public void onClick(View v) {
    // Rapid repeat taps are still reported to the autotrack SDK but do nothing else.
    if (ClickUtils.isFastDoubleClick()) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }

    int i = v.getId();
    if (i == R.id.fl_column_cover_root) {
      // Only a LiveColumnItemList tag leads to routing; any other tag is ignored.
      if (v.getTag() instanceof LiveColumnItemList) {
        LiveColumnItemList item = (LiveColumnItemList) v.getTag();
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_live_all");
        UriRouter.router(context, item.route, mediaEventBuilder);
      }
    } else if (i == R.id.item_theme) {
      if (v.getTag() instanceof ItemList) {
        ItemList item = (ItemList) v.getTag();
        // The event's live status comes from the item's widgetStatus, the same field the presenter
        // groups tabs by.
        MediaEventBuilder sensors = MediaEventBuilder.ofBean()
                                                     .setMedia_content_id(item.itemId)
                                                     .setMedia_source("live_clasf")
                                                     .setMedia_event_value(ResourceUtils.getString(R.string.live_all_title))
                                                     .setMedia_content_type("live")
                                                     .setLive_status(item.getTemplateMaterial().widgetStatus);
        UriRouter.router(getContext(), item.route, sensors);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void showLoadLiveColumnList(LiveColumnListInfo data) {
    // The strip is hidden when there is no adapter, no data or an empty item list.
    if (null == columnAdapter || null == data || !StringUtils.notEmpty(data.itemList)) {
      rv_column.setVisibility(View.GONE);
    } else {
      rv_column.setVisibility(View.VISIBLE);
      columnAdapter.setData(data.itemList);
      // Re-expanding the bar and resetting the strip make new column data show from its start.
      app_bar_layout.setExpanded(true);
      rv_column.scrollToPosition(0);
    }
  }

  @Override
  public void showContent(List<CommonItem> data, boolean isRefresh) {
    super.showContent(data, isRefresh);
    // Tabs are rebuilt only on refresh, because the presenter only rebuilds its state groups for
    // refresh pages.
    if (isRefresh) {
      updateIndicator();
    }
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    super.onRefreshBegin(frame);
    // The column strip reloads with the grid on every refresh, including the automatic one from
    // onResume.
    columnPresenter.getAllLiveColumnList();
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Refresh is allowed only when the app bar is fully expanded, so a pull while the bar is
    // partly collapsed is not taken as a refresh.
    boolean canLooperToTop = appBarOffset == 0;
    return canLooperToTop && super.checkCanDoRefresh(frame, content, header);
  }

  private void updateIndicator() {
    // Tab titles follow the order in which states first appear in the refreshed page.
    List<String> liveStatus = presenter4.getLiveStatusTitleList();
    statusCount = liveStatus.size();
    // One state or none needs no tabs, so the indicator is hidden.
    if (liveStatus == null || statusCount <= 1) {
      indicator.setVisibility(View.GONE);
    } else {
      if (StringUtils.notEmpty(liveStatus)) {
        indicator.setVisibility(View.VISIBLE);
        indicator.setTabGravity(KrPagerIndicator.TAB_GRAVITY_CENTER);
        // Spacing is set for two or three tabs; any other count keeps the indicator's current
        // spacing.
        if (liveStatus.size() == 2) {
          indicator.setTabSpace(ResourceUtils.dp(70));
          indicator.setTabStartEndSpace(ResourceUtils.dp(32));
        }
        if (liveStatus.size() == 3) {
          indicator.setTabSpace(ResourceUtils.dp(40));
          indicator.setTabStartEndSpace(ResourceUtils.dp(18));
        }
        indicator.setTabTitles(liveStatus);
        indicator.setIndicatorPositionChangedListener(this);
        // Each rebuild resets the selection to the first tab and the grid to the top.
        indicator.setCurrentIndicatorPosition(0);
      }
      mRecyclerView.scrollToPosition(0);
    }
  }

  /**
   * indicator 切换时滚动列表到对应状态的第一个位置
   */
  @Override
  public void onIndicatorPositionChanged(int lastPosition, int currentPosition) {
    if (null == mRecyclerView || null == presenter4) {
      return;
    }
    // The tab index becomes the grid position of that state's first item; an index past the last
    // group maps to 0.
    int scrollXPosition = presenter4.getListPositionWithKetIndex(currentPosition);
    if (null != mRecyclerView && scrollXPosition >= 0) {
      // Set before scrolling so the onScrolled calls that follow do not pull the selection to
      // another tab.
      indicatorScrolling = true;
      if (null != gridLayoutManager) {
        gridLayoutManager.scrollToPositionWithOffset(scrollXPosition, 0);
      }
      indicator.setCurrentIndicatorPosition(currentPosition);
      trackIndicatorClick(currentPosition);
    }
    // While the grid is idle, choosing the first tab opens the bar and choosing the last tab
    // closes it. With two tabs, tab 0 expands and tab 1 collapses.
    if (currentPosition == 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
      app_bar_layout.setExpanded(true);
    }

    if (currentPosition == statusCount - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
      app_bar_layout.setExpanded(false);
    }
  }

  private void trackIndicatorClick(int currentPosition) {
    MediaEventBuilder sensorsFrom = MediaEventBuilder.ofBean().setMedia_source("page_live_all");
    // Maps the tab index back to its state code. A code outside 1 to 4 leaves the event value
    // unset, but the click is still sent.
    int liveStatus = presenter4.getLiveStatusWithStatusPosition(currentPosition);
    switch (liveStatus) {
      case 1:
        sensorsFrom.setMedia_event_value("click_live_notice");
        break;
      case 2:
        sensorsFrom.setMedia_event_value("on_the_air");
        break;
      case 3:
      case 4:
        sensorsFrom.setMedia_event_value("click_live_replay");
        break;
    }
    SensorTracker.trackClick(sensorsFrom);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every return to the screen reloads both the grid and the column strip.
    mPtr.autoRefresh();
  }

  @Override
  public void onScrollDistance(int distance) {
    // The scroller reports no distance left, which ends the tab-driven scroll before the idle
    // state arrives.
    if (distance <= 0) {
      indicatorScrolling = false;
    }
  }

  @Override
  public int provideLayoutId() {
    return R.layout.fragment_live_all;
  }
}
