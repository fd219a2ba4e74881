/*
 * Click handler that opens the company page of an investment-experience entry, using the company
 * id and the adapter's context. It does nothing when the tap is a fast double click, or when the
 * entry or its company is null.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.PersonInvestExpData;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.util.ClickUtils;

class InvestExpAdapter$1 implements View.OnClickListener {
    final InvestExpAdapter adapter;
    final PersonInvestExpData data;

    InvestExpAdapter$1(InvestExpAdapter paramInvestExpAdapter, PersonInvestExpData paramPersonInvestExpData) {
        adapter = paramInvestExpAdapter;
        data = paramPersonInvestExpData;
    }


    public void onClick(View paramView) {
      if (!ClickUtils.isFastDoubleClick())
        if ((data != null) && (data.getCompany() != null))
          CompanyActivity.startToCompanyActivity(adapter.context, data.getCompany().getId());
    }
  }
