/*
 * Shows the signed-in user's led companies in a pull-to-refresh list that loads more rows when the
 * last item scrolls into view. Pull-to-refresh and reaching the last item both call loadPage,
 * which moves the shared page counter, requests that page, and then replaces or appends the
 * adapter contents. The first window focus starts the initial refresh. After each response the
 * footer gets that response's row count, and the empty label is toggled from the adapter's total
 * count.
 */
package com.ixratia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.app.entity.LeadCompanyEntityWrapper;
import com.ixratia.app.R;
import com.ixratia.app.adapter.LeadCompanyAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.KaFetchDataListener;
import com.ixratia.app.net.Response;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.plv.FooterView;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.plv.PullToRefreshListView.OnLastItemVisibleListener;
import com.ixratia.app.widget.plv.PullToRefreshListView.OnRefreshListener;
import com.ixratia.app.widget.typeface.KrTextView;
import com.umeng.analytics.MobclickAgent;

public class MyLeadActivity extends KrBaseActivity {

  /**
   * Makes the automatic refresh happen only the first time the window gains focus, not each time
   * the user comes back to the screen.
   */
  private boolean isFirstFocus = true;
  private ImageView backButton;
  private KrTextView titleText;
  PullToRefreshListView listView;
  KrTextView emptyView;
  LeadCompanyAdapter listAdapter;
  FooterView footerView;
  /**
   * The 1-based page last requested. loadPage resets it to 1 on refresh, adds one for load-more,
   * and takes the step back if that load-more fails.
   */
  int page = 1;

  public static Intent newInstance(Activity activity) {
    Intent intent = new Intent(activity, MyLeadActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so it is already in place for any view lookup the
    // base class runs during creation.
    setContentView(R.layout.activity_mycollection);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("我的-我领头的公司");
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("我的-我领头的公司");
    MobclickAgent.onResume(this);
  }

  @Override
  public void initView() {
    findViewById(R.id.coll_ll).setBackgroundColor(ViewUtils.getColor(R.color.S_B_gray));
    titleText = (KrTextView) findViewById(R.id.center_txt);
    backButton = (ImageView) findViewById(R.id.iv_back);
    backButton.setVisibility(View.VISIBLE);
    listView = (PullToRefreshListView) findViewById(R.id.plv);
    listView.setDividerHeight(0);
    emptyView = (KrTextView) findViewById(R.id.ktv_nocollection);
    emptyView.setText("暂无领投的公司");
    titleText.setVisibility(View.VISIBLE);
    titleText.setText("我领投的公司");
    footerView = listView.getFooterView();
    listView.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void initListener() {
    backButton.setOnClickListener(this);
    listView.setOnRefreshListener(new OnRefreshListener() {

      @Override
      public void onRefresh() {
        loadPage(true);
      }
    });
    listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

      @Override
      public void onLastItemVisible() {
        loadPage(false);
      }
    });


  }

  @Override
  public void initData() {
    listAdapter = new LeadCompanyAdapter(null, this);
    listView.setAdapter(listAdapter);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && isFirstFocus) {
      isFirstFocus = false;
      // Refreshing through the list widget shows its pull indicator and leads to the refresh
      // listener, so the first data load also goes through loadPage(true).
      listView.setRefreshing();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
      default:
        break;
    }
  }

  /**
   * Moves page before the request. For example, after two successful load-mores page is 3. A
   * failed third load-more raises it to 4, and the failure handler returns it to 3, so the next
   * scroll asks for page 4 again.
   */
  final void loadPage(final boolean isRefresh) {
    if (isRefresh) {
      page = 1;
    } else {
      page += 1;
    }
    // The URL template gets 1 on refresh and page otherwise. On refresh page has just been set to
    // 1, so both branches give the same value.
    HttpUtils.httpGet(String.format(((ApiUrls.LeadApi) null).myLeadUrl, isRefresh ? 1 : page), new KaFetchDataListener<LeadCompanyEntityWrapper>() {
      @Override
      protected void onSuccessResult(LeadCompanyEntityWrapper result, Response response) {
        // A null data list leaves the adapter untouched, but the refresh indicator, footer and
        // empty label below are still updated.
        if (result.getData() != null) {
          // Replace or append is decided by isRefresh of this request, not by the shared page
          // field.
          if (isRefresh) {
            listAdapter.replaceList(result.getData());
          } else {
            listAdapter.addAll(result.getData());
          }
        }
        listView.onRefreshComplete();
        // The footer gets only this response's row count, or 0 when data is null, not the adapter
        // total.
        footerView.bindData(result.getData() == null ? 0 : result.getData().size());
        // Uses the adapter total, so a load-more that returns nothing keeps the earlier rows and
        // keeps the empty label hidden.
        emptyView.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
      }

      @Override
      protected void onFailureResult(int code, Object obj) {
        super.onFailureResult(code, obj);
        // Only load-more moved page forward, so only it is undone. A failed refresh leaves page at
        // 1.
        if (!isRefresh) {
          page -= 1;
        }
        listView.onRefreshComplete();
      }

    });
  }
}
