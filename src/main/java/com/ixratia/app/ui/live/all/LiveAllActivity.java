/*
 * Hosts the all-live-rooms screen and handles its search icon. Callers build the launch Intent
 * with newInstance, which packs a title, a fragment class name and an optional bundle as extras,
 * and the layout comes from provideLayoutId. A tap on the search icon reaches onClick through the
 * generated binding, opens search seeded with the current hot word and reports two analytics
 * events.
 */
package com.ixratia.app.ui.live.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHotManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * des:所有直播间列表
 */
public class LiveAllActivity extends ContainerToolbarActivity implements View.OnClickListener {

  /**
   * Same as the four-argument form with no bundle, so the fbundle extra is null.
   */
  public static Intent newInstance(Context context, String title, String fname) {
    return newInstance(context, title, fname, null);
  }

  public static Intent newInstance(Context context, String title, String fname, Bundle bundle) {
    return new Intent(context, LiveAllActivity.class).putExtra("title", title)
                                                     .putExtra("fname", fname)
                                                     .putExtra("fbundle", bundle);
  }

  @Override
  protected void initData2(Bundle savedInstanceState) {
    super.initData2(savedInstanceState);
  }

  @OnClick({ R.id.iv_live_search })
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_live_search) {
      // These source fields travel to the search screen so its own events are credited to this
      // page.
      MediaEventBuilder sensorsFrom = MediaEventBuilder.ofBean()
                                                       .setMedia_source("page_live_all")
                                                       .setMedia_source_name("直播");

      SearchHotWordInfo.HotWordBean wordBean = SearchHotManager.getInstance().getCurrentHotWordBean();
      // With no current hot word the search opens with an empty keyword instead of reading from
      // null.
      SearchActivity.startWithKeyword(this, wordBean != null ? wordBean.wordName : "", sensorsFrom);
      // 神策埋点
      SensorTracker.trackClick(
        MediaEventBuilder.ofBean()
                         .setMedia_event_value("click_search_active")
                         .setMedia_columnname_type("page_live_all"));
    }
    // Runs for every click, including ids other than the search icon, so the autotrack SDK always
    // records the tap.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }


  @Override
  public int provideLayoutId() {
    return R.layout.activity_live_all;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
