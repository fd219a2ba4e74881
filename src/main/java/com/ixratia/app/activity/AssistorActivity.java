/*
 * Shows the assistant message list in a pull-to-refresh list under a white header with a back
 * button. The first load is scheduled on the first window-focus gain, 400 ms later through
 * AssistorRefreshRunnable, and later pulls go through AssistorRefreshListener. getList fetches the
 * list, with AssistorListCallback handling the reply, and postList sends an empty-parameter POST
 * handled by AssistorPostCallback.
 */
package com.ixratia.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.app.R;
import com.ixratia.app.adapter.AssistorAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.net.api.ApiConfig;
import com.ixratia.app.widget.plv.PullToRefreshListView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.lidroid.xutils.http.RequestParams;

public class AssistorActivity extends KrBaseActivity implements View.OnClickListener {
  private RelativeLayout headLayout, msgLayout;
  private ImageView headLine, backButton;
  private KrTextView headCenterText, emptyView, centerText;
  PullToRefreshListView listView;
  AssistorAdapter adapter;
  /**
   * Keeps the delayed first load from being scheduled again each time the window regains focus.
   */
  private boolean firstFocus = true;

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_plv);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initView() {
    listView = (PullToRefreshListView) findViewById(R.id.msg_lv);
    listView.setDividerHeight(0);
    adapter = new AssistorAdapter(null, this);
    msgLayout = (RelativeLayout) findViewById(R.id.msg_rl);
    msgLayout.setBackgroundColor(getResources().getColor(R.color.S_B_gray));
    headLayout = (RelativeLayout) findViewById(R.id.head_rl);
    centerText = (KrTextView) findViewById(R.id.center_txt);
    centerText.setVisibility(View.VISIBLE);
    // centerText and headCenterText both look up center_txt; the activity-level lookup returns the
    // first match in the view tree, while this one searches only the header.
    headCenterText = (KrTextView) headLayout.findViewById(R.id.center_txt);
    headCenterText.setVisibility(View.VISIBLE);
    headCenterText.setText("小助手");
    backButton = (ImageView) ViewFinder.get(headLayout, R.id.iv_back);
    backButton.setVisibility(View.VISIBLE);
    headLine = (ImageView) headLayout.findViewById(R.id.head_line);
    headLine.setVisibility(View.VISIBLE);
    headLayout.setBackgroundResource(R.drawable.white);
    emptyView = (KrTextView) findViewById(R.id.empty_view);
    emptyView.setVisibility(View.GONE);
    listView.setAdapter(adapter);
    listView.removeFooterView();
    initListView();
  }

  @Override
  public void initListener() {
    backButton.setOnClickListener(this);
  }

  @Override
  public void initData() {
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && firstFocus) {
      firstFocus = false;
      // The 400 ms delay counts from this focus event, so the first load starts after the window
      // is shown.
      new Handler().postDelayed(new AssistorRefreshRunnable(this), 400);
    }
  }

  public void initListView() {
    listView.setOnRefreshListener(new AssistorRefreshListener(this));
  }

  public void getList() {
    // Without network no request is made and no view is updated here.
    if (!netStates()) {
      return;
    }
    HttpUtils.httpGet(ApiConfig.assistorListUrl, new AssistorListCallback(this));
  }

  final void postList() {
    HttpUtils.httpPost(ApiConfig.assistorPostUrl, new RequestParams(), new AssistorPostCallback(this));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_out);
        break;
    }
  }
}
