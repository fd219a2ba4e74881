/*
 * Lists nearby activities, filtered by type and by time, with each filter picked from a drop-down
 * list under a tab indicator. On first focus it fetches the filter options and starts a refresh.
 * getList then loads a page using the current categoryId and activityDate, and clears or appends
 * rows based on the page number the server reports. Picking a filter item stores its value,
 * relabels the tab, closes the drop-down and refreshes from page 1. The back key and taps on the
 * filter container close an open drop-down before the screen is left.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.entity.NearActionListData;
import com.android.app.entity.NearActionListPage;
import com.android.app.entity.NearSearchKeyData;
import com.android.app.entity.NearSearchKeyData.NearKeyCategory;
import com.android.app.entity.NearSearchKeyData.NearkeyDate;
import com.ixratia.app.R;
import com.ixratia.app.adapter.NearActionAdapter;
import com.ixratia.app.adapter.NearActionSearchAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.KaFetchDataListener;
import com.ixratia.app.net.Response;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.widget.FixedTabIndicator;
import com.ixratia.app.widget.FixedTabIndicator.OnTabItemClickListener;
import com.ixratia.app.widget.plv.FooterView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.plv.PullToRefreshListView.OnLastItemVisibleListener;
import com.ixratia.app.widget.plv.PullToRefreshListView.OnRefreshListener;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NearActionActivity extends KrBaseActivity implements OnClickListener, OnItemClickListener {
  PullToRefreshListView actionListView;
  NearActionAdapter actionAdapter;
  /**
   * The two filter adapters take turns inside the single simpleListView. onItemClick tells which
   * filter was picked by comparing the list's current adapter with these two instances.
   */
  NearActionSearchAdapter<NearKeyCategory> categoryAdapter;
  NearActionSearchAdapter<NearkeyDate> dateAdapter;
  private View backView;
  KrTextView emptyView;
  FixedTabIndicator tabIndicator;
  /**
   * Holds the drop-down list. While it is shown, a tap on it or the back key closes it instead of
   * acting further.
   */
  View filterContainer;
  ListView simpleListView;
  private boolean isFirstFocus = true;
  /**
   * The last page that loaded successfully. Only getList's success handler sets it, so a failed
   * load-more leaves it unchanged, and the next scroll asks for the same page again.
   */
  int page = 1;
  /**
   * Filter values stay null until the user picks one, and they are passed as they are to the list
   * URL builder on every request.
   */
  private String activityDate = null;
  private String categoryId = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_near_action);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    actionListView = (PullToRefreshListView) findViewById(R.id.action_lv);
    View headerView = findViewById(R.id.head_rl);
    findViewById(R.id.center_txt).setVisibility(View.VISIBLE);
    TextView centerText = ((KrTextView) headerView.findViewById(R.id.center_txt));
    centerText.setVisibility(View.VISIBLE);
    centerText.setText("近期活动");
    backView = ViewFinder.get(headerView, R.id.iv_back);
    backView.setVisibility(View.VISIBLE);
    headerView.findViewById(R.id.head_line).setVisibility(View.VISIBLE);
    headerView.setBackgroundResource(R.drawable.white);

    emptyView = (KrTextView) findViewById(R.id.empty_view);
    Drawable icon = ViewUtils.getDrawable(R.drawable.icon_nothing);
    // Bounds must be set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
    // variant, draws with whatever bounds the drawable already has.
    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    emptyView.setCompoundDrawables(null, icon, null, null);
    emptyView.setText("近期活动");

    tabIndicator = (FixedTabIndicator) findViewById(R.id.indicator);
    List<String> items = new ArrayList<String>();
    items.add("活动类型");
    items.add("活动时间");
    tabIndicator.setTabItemTitles(items);
    filterContainer = findViewById(R.id.fl_filter_container);
    simpleListView = (ListView) findViewById(R.id.listview);

    actionAdapter = new NearActionAdapter(this);
    actionListView.setAdapter(actionAdapter);
    dateAdapter = new NearActionSearchAdapter<>(this);
    categoryAdapter = new NearActionSearchAdapter<>(this);

    initListView();
  }

  @Override
  public void initListener() {
    filterContainer.setOnClickListener(this);
    backView.setOnClickListener(this);
    OnTabItemClickListener onTabItemClickListener = new OnTabItemClickListener() {
      @Override
      public void onTabItemClick(int position) {
        if (position == -1) {
          // home img
        } else if (position == 5) {
          // reset image
        } else {
          // When the indicator is disabled, a tap still logs the event but does not open the
          // drop-down.
          if (!tabIndicator.isDisable()) {
            filterContainer.setVisibility(View.VISIBLE);
            // Position 3 shows the date options and 6 the category options. Any other position
            // opens the container with whichever adapter was set last.
            if (position == 3) {
              simpleListView.setAdapter(dateAdapter);
            } else if (position == 6) {
              simpleListView.setAdapter(categoryAdapter);
            }
            actionListView.smoothScrollToPosition(0);
          }
          MobclickAgent.onEvent(NearActionActivity.this, "活动");

        }
      }
    };

    tabIndicator.setOnItemClickListener(onTabItemClickListener);


  }

  @Override
  public void initData() {

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && isFirstFocus) {
      isFirstFocus = false;
      // The filter options load independently of the first list refresh. The drop-down lists fill
      // whenever that response arrives.
      loadSearchKeys();
      actionListView.setRefreshing();
    }
  }


  public void initListView() {
    actionListView.setOnRefreshListener(new OnRefreshListener() {

      @Override
      public void onRefresh() {
        // Page 1 is requested directly. The clear-or-append choice is made later from the page
        // number the server returns.
        getList(1);
      }
    });
    actionListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

      @Override
      public void onLastItemVisible() {
        // Asks for the page after the last successful one, for example page 3 when page is 2.
        getList(page + 1);
      }
    });
    actionListView.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted by one relative to the adapter, so row 0 is skipped and
        // tapping row 3 opens adapter item 2.
        if (position == 0) {
          return;
        }
        Intent intent =
          NearActionDetailActivity.getIntent(NearActionActivity.this, ((NearActionListData) actionAdapter.getItem(position - 1)).getActivityId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
        MobclickAgent.onEvent(NearActionActivity.this, "点击活动进入活动详情");
      }
    });
    simpleListView.setOnItemClickListener(this);
  }


  public void getList(final int pageNum) {
    // Offline: stops the pull indicator, puts the footer in state 2, hides the filter tabs, and
    // makes no request.
    if (!netStates()) {
      actionListView.onRefreshComplete();
      actionListView.getFooterView().setCurrentState(2);
      tabIndicator.setVisibility(View.GONE);
      return;
    }
    HttpUtils.httpGet(((ApiUrls.ActivityApi) null).getActivityist(categoryId, activityDate, pageNum), new KaFetchDataListener<NearActionListPage>() {

      @Override
      protected void onSuccessResult(NearActionListPage page, Response response) {
        actionListView.onRefreshComplete();
        // The page field is written only here, so it always holds the last page that actually
        // arrived.
        NearActionActivity.this.page = pageNum;
        tabIndicator.setVisibility(View.VISIBLE);
        FooterView footerview = actionListView.getFooterView();
        footerview.bindData(page.getCurrentPageCount());

        // Whether old rows are wiped depends on the current page the server reports, not on
        // pageNum. A page-1 response replaces the list and any other page is appended.
        if (page.getCurrentPage() == 1) {
          actionAdapter.clear();
        }
        actionAdapter.addAll(page.getActivityList());
        // Checked after merging, so an empty later page keeps the rows already shown, and only a
        // list with no rows at all shows the empty view.
        if (actionAdapter.getCount() == 0) {
          actionListView.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
        } else {
          actionListView.setVisibility(View.VISIBLE);
          emptyView.setVisibility(View.INVISIBLE);
        }
      }
    });
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fl_filter_container:
        // Puts the tab of the open drop-down back in its normal state before the container is
        // hidden.
        tabIndicator.resetPos(tabIndicator.getCurrentIndicatorPosition());
        filterContainer.setVisibility(View.GONE);
        break;
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key first closes an open drop-down and consumes the event. Only when the drop-down
    // is not shown does back reach the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && filterContainer.isShown()) {
      tabIndicator.resetPos(tabIndicator.getCurrentIndicatorPosition());
      filterContainer.setVisibility(View.GONE);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }


  final void loadSearchKeys() {
    HttpUtils.httpGet(((ApiUrls.ActivityApi) null).searchKeysUrl, new KaFetchDataListener<NearSearchKeyData>() {
      @Override
      protected void onSuccessResult(NearSearchKeyData data, Response response) {
        // Both option lists come from one response and are replaced together.
        categoryAdapter.replaceList(data.getCategory());
        dateAdapter.replaceList(data.getDate());
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Adapter adapter = parent.getAdapter();
    // Matching by adapter identity works because each filter adapter is a single instance made
    // once in initView.
    if (adapter == dateAdapter) {
      dateAdapter.setSelectedIndex(position);
      NearkeyDate date = dateAdapter.getEntity();
      // Only the tapped filter changes. The other keeps its earlier value, so both filters apply
      // together in the next request.
      activityDate = date.getActivityDate();
      tabIndicator.setCurrentText(date.getDesc());
      // setRefreshing leads to onRefresh and then getList(1), so every filter change restarts from
      // the first page.
      actionListView.setRefreshing();
    } else if (adapter == categoryAdapter) {
      categoryAdapter.setSelectedIndex(position);
      NearKeyCategory data = categoryAdapter.getEntity();
      categoryId = data.getCategoryId();
      tabIndicator.setCurrentText(data.getCategoryName());
      actionListView.setRefreshing();
    }
    // Runs for both filter lists, so any pick closes the drop-down and scrolls the result list
    // back to the top.
    filterContainer.setVisibility(View.GONE);
    actionListView.smoothScrollToPosition(0);
  }


  public static void startNearActionActivity(Context context) {
    context.startActivity(new Intent(context, NearActionActivity.class));
  }

}
