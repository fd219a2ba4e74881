/*
 * Click handler for a financing entry. It opens a WebActivity on the entry's URL and records a
 * "PROFILE_SUBSCRIPTION" analytics event. When the URL is null or empty, TextUtils.isEmpty makes
 * it do neither. There is no fast-double-click check here.
 */
package com.ixratia.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.android.app.entity.CompanyFinancingInfo;
import com.ixratia.app.activity.WebActivity;
import com.umeng.analytics.MobclickAgent;

class CompanyAdapter$3 implements View.OnClickListener {
    final CompanyAdapter adapter;
    final CompanyFinancingInfo info;

    CompanyAdapter$3(CompanyAdapter paramCompanyAdapter, CompanyFinancingInfo paramCompanyFinancingInfo) {
        adapter = paramCompanyAdapter;
        info = paramCompanyFinancingInfo;
    }


    public void onClick(View paramView) {
      if (!TextUtils.isEmpty(info.getUrl())) {
        adapter.context.startActivity(WebActivity.newInstance(adapter.context, info.getUrl()));
        MobclickAgent.onEvent(adapter.context, "PROFILE_SUBSCRIPTION");
      }
    }
  }
