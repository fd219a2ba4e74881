/*
 * Click handler for a followed-company row. On a tap that is not a fast double click, it opens the
 * company screen for the captured item's id using the adapter's activity, and does nothing while
 * that activity is null.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.CompanyFollowDataList;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.util.ClickUtils;

class MyFocusAdapter$1 implements View.OnClickListener {
    final CompanyFollowAdapter adapter;
    final CompanyFollowDataList list;
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            if (adapter.activity != null) {
                CompanyActivity.startToCompanyActivity(adapter.activity, this.list.getId());
            }
        }
    }

    MyFocusAdapter$1(CompanyFollowAdapter companyFollowAdapter, CompanyFollowDataList companyFollowDataList) {
        this.adapter = companyFollowAdapter;
        this.list = companyFollowDataList;
    }
}
