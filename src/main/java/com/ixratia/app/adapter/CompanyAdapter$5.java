/*
 * Click handler that logs a "view BP" analytics event against the application context and then
 * calls adapter.getBP. Fast repeat taps skip both steps, so neither the event nor the call is
 * duplicated.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.ixratia.app.KrApplication;
import com.ixratia.app.util.ClickUtils;
import com.umeng.analytics.MobclickAgent;

class CompanyAdapter$5 implements View.OnClickListener {
    final  CompanyAdapter adapter;
    
    CompanyAdapter$5(CompanyAdapter paramCompanyAdapter) {
        adapter = paramCompanyAdapter;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick()) {
        MobclickAgent.onEvent(KrApplication.getBaseApplication(), "view BP", "view BP");
        adapter.getBP();
      }
    }
  }
