/*
 * Click handler for a video news item. It broadcasts the item's AllTv under the "tv_info" extra.
 * It then marks the news item as read, both in memory and in the database through the shared
 * dbUtils. Finally it asks the adapter held in the clicked view's tag to redraw so that the read
 * state shows. Fast repeat taps skip all of these steps.
 */
package com.ixratia.app.adapter;

import android.content.Intent;
import android.view.View;

import com.android.app.entity.AllTv;
import com.android.app.entity.NewsData;
import com.android.app.entity.NewsRead;
import com.ixratia.app.manager.ConfigManager;
import com.ixratia.app.util.ClickUtils;
import com.lidroid.xutils.exception.DbException;

class HomeNewsAdapter$1 implements View.OnClickListener {
    final HomeNewsAdapter adapter;
    final AllTv tv;
    final NewsData data;

    HomeNewsAdapter$1(HomeNewsAdapter paramHomeNewsAdapter, AllTv paramAllTv, NewsData paramNewsData) {
        adapter = paramHomeNewsAdapter;
        tv = paramAllTv;
        data = paramNewsData;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick()) {
        Intent localIntent = new Intent("36kr_tv");
        localIntent.putExtra("tv_info", tv);
        adapter.hostContext.sendBroadcast(localIntent);
        // Already-read items skip the database write, so repeated taps never save the record
        // again.
        if (!data.isRead) {
          try {
            // The flag is set before the save, so the item still counts as read in memory if
            // saveOrUpdate throws DbException.
            data.isRead = true;
            // Every "/" is stripped from the feed id before storing: "/p/123/" becomes "p123".
            NewsRead localNewsRead = new NewsRead(data.getFeedId().replace("/", "") , true, data.getColumnId());
            ConfigManager.getInstance().dbUtils.saveOrUpdate(localNewsRead);
          } catch (DbException localDbException) {
            localDbException.printStackTrace();
          }
        }
        // A view without a tag is not refreshed. A tagged view must carry a HomeNewsAdapter, or
        // the cast fails.
        if (paramView.getTag() != null) {
          ((HomeNewsAdapter)paramView.getTag()).notifyDataSetChanged();
        }
      }
    }
  }
