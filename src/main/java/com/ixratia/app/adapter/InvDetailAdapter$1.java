package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.OrganizationInvestData;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.util.ClickUtils;

class InvDetailAdapter$1 implements View.OnClickListener {
    final InvDetailAdapter adapter;
    final OrganizationInvestData data;

    InvDetailAdapter$1(InvDetailAdapter paramInvDetailAdapter, OrganizationInvestData paramOrganizationInvestData) {
        adapter = paramInvDetailAdapter;
        data = paramOrganizationInvestData;
    }


    public void onClick(View paramView) {
      // Does nothing when data or company is null. Otherwise opens the company by id, once per
      // fast-double-click window.
      if (!ClickUtils.isFastDoubleClick())
        if ((data != null) && (data.getCompany() != null))
          CompanyActivity.startToCompanyActivity(adapter.context, data.getCompany().getId());
    }
  }
