/*
 * Routes clicks on one row of the led-investment list. The company avatar and the company name
 * both open the company detail screen for the row's company id. The "lookin" view opens
 * ZCFollowedActivity for the row's own id, with a slide-in transition.
 */
package com.ixratia.app.interfaces;

import android.view.View;

import com.android.app.entity.Company;
import com.android.app.entity.MyLeadItemDataData;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.ZCFollowedActivity;
import com.ixratia.app.base.KrBaseActivity;

/**
 * 我领投的项目中的列表的点击事件
 */
public class MyLeadOnClickListener implements View.OnClickListener {
    /**
     * Set only in the constructor and never changed, so the row this listener acts on is fixed for
     * its whole lifetime.
     */
    private MyLeadItemDataData itemData;
    private KrBaseActivity activity;
    public MyLeadOnClickListener(KrBaseActivity activity,MyLeadItemDataData itemData){
        this.activity = activity;
        this.itemData = itemData;
    }
    @Override
    public void onClick(View v) {
        // The avatar case has no break and falls through to the name case, so both ids share one
        // handler.
        switch(v.getId()){
            //列表头像点击跳转项目详情
            case R.id.iv_company_header:
            //列表公司名称点击跳转到项目详情
            case R.id.tv_company_name:
                Company company = itemData.company;
                CompanyActivity.startToCompanyActivity(activity, company.id);
                break;
            case R.id.tv_lookin:
                activity.startActivity(ZCFollowedActivity.newInstance(activity, itemData.id));
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            default:
                break;
        }
    }
}
