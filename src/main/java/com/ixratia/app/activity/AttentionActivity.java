/*
 * Shows what investors are viewing, switchable between a day and a week list. Tapping a tab
 * restyles both tabs, records the choice in daySelected and puts the list into its refreshing
 * state. The first load is posted 400 ms after the first window focus through
 * AttentionRefreshRunnable, and pulls go through AttentionRefreshListener. getList fetches the
 * chosen period and keeps only one request in flight; AttentionListCallback handles the reply and
 * AttentionItemClickListener handles row taps.
 */
package com.ixratia.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.AttentionAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiConfig;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.HttpHandler;

public class AttentionActivity extends KrBaseActivity implements View.OnClickListener {
  private RelativeLayout headLayout, msgLayout;
  private ImageView headLine, backButton;
  private KrTextView headTitle, headCenterText, dayTab, weekTab;
  KrTextView emptyView;
  PullToRefreshListView listView;
  AttentionAdapter adapter;
  /**
   * true selects the day list; the screen starts on day.
   */
  boolean daySelected = true;
  /**
   * Handle of the latest list request, kept so a newer request can cancel it.
   */
  HttpHandler request;
  private boolean firstFocus = true;

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_attention);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the existing rows when returning to the screen, without a new request.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void initView() {
    dayTab = (KrTextView) findViewById(R.id.tv_day);
    weekTab = (KrTextView) findViewById(R.id.tv_week);
    listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
    listView.setDividerHeight(0);
    adapter = new AttentionAdapter(null, this);
    msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
    msgLayout.setBackgroundColor(getResources().getColor(R.color.S_B_gray));
    headLayout = (RelativeLayout) findViewById(R.id.head_rl);
    headCenterText = (KrTextView) findViewById(R.id.center_txt);
    headCenterText.setVisibility(View.VISIBLE);
    headTitle = (KrTextView) headLayout.findViewById(R.id.center_txt);
    headTitle.setVisibility(View.VISIBLE);
    headTitle.setText("投资人在看");
    backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
    backButton.setVisibility(View.VISIBLE);
    headLine = (ImageView) headLayout.findViewById(R.id.head_line);
    headLine.setVisibility(View.VISIBLE);
    headLayout.setBackgroundResource(R.drawable.white);
    emptyView = (KrTextView) findViewById(R.id.empty_view);
    emptyView.setVisibility(View.GONE);
    Drawable top = ViewUtils.getDrawable(R.drawable.icon_nothing);
    // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to its
    // intrinsic size first.
    top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
    emptyView.setCompoundDrawables(null, top, null, null);
    emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    emptyView.setText("暂无项目");
    listView.setAdapter(adapter);
    listView.setVisibility(View.VISIBLE);
    initListView();
  }

  public void clickDay(boolean day) {
    daySelected = day;
    if (day) {
      dayTab.setBackgroundResource(R.drawable.bottom_line_blue);
      dayTab.setTextColor(getResources().getColor(R.color.S_blue));
      // Resource 0 clears the background, removing the underline from the unselected tab.
      weekTab.setBackgroundResource(0);
      weekTab.setTextColor(getResources().getColor(R.color.S_T_black_66));
    } else {
      dayTab.setBackgroundResource(0);
      dayTab.setTextColor(getResources().getColor(R.color.S_T_black_66));
      weekTab.setBackgroundResource(R.drawable.bottom_line_blue);
      weekTab.setTextColor(getResources().getColor(R.color.S_blue));
    }
    // daySelected is updated before this, so anything that loads from the refresh uses the newly
    // chosen period.
    listView.setRefreshing();
  }

  @Override
  public void initListener() {
    backButton.setOnClickListener(this);
    dayTab.setOnClickListener(this);
    weekTab.setOnClickListener(this);
    listView.setOnItemClickListener(new AttentionItemClickListener(this));
  }

  @Override
  public void initData() {
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && firstFocus) {
      firstFocus = false;
      new Handler().postDelayed(new AttentionRefreshRunnable(this), 400);
    }
  }

  public void initListView() {
    listView.setOnRefreshListener(new AttentionRefreshListener(this));
  }

  public void getList(boolean isDay) {
    if (!netStates()) {
      // Ends the refresh indicator so the list does not stay in its loading state when offline,
      // and updates the footer state.
      listView.onRefreshComplete();
      listView.getFooterView().setCurrentState(2);
    } else {
      // Cancelling the previous request keeps a slow reply for the other period from landing after
      // the newer one, e.g. a day request still pending when the week tab is tapped.
      if (request != null) {
        request.cancel();
      }
      listView.setVisibility(View.VISIBLE);
      request = HttpUtils.httpGet(ApiConfig.getAttention(isDay), new AttentionListCallback(this));
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_day:
        clickDay(true);
        break;
      case R.id.tv_week:
        clickDay(false);
        break;
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
    }
  }
}
