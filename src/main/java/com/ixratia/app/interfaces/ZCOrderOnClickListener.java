/*
 * Handles clicks in a crowdfunding order row. The avatar and the name open the company detail
 * screen. The "lookin" view starts payment only when both the payment status and the order status
 * equal 1. Platform type 1 opens PayInfomationActivity for the trade id, and any other type opens
 * a web page built from the trade id and amount.
 */
package com.ixratia.app.interfaces;

import android.view.View;

import com.android.app.entity.Company;
import com.android.app.entity.Payment;
import com.android.app.entity.ZCOrderDataData;
import com.ixratia.app.R;
import com.ixratia.app.activity.CompanyActivity;
import com.ixratia.app.activity.PayInfomationActivity;
import com.ixratia.app.activity.WebActivity;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.config.ApiUrls;

public class ZCOrderOnClickListener implements View.OnClickListener {


    private ZCOrderDataData itemData;
    private KrBaseActivity activity;

    /**
     * Replaces the order this listener acts on, so one instance can serve another order without
     * being rebuilt.
     */
    public void setItemData(ZCOrderDataData itemData) {
        this.itemData = itemData;
    }

    public ZCOrderOnClickListener(KrBaseActivity activity, ZCOrderDataData itemData) {
        this.activity = activity;
        this.itemData = itemData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 列表头像点击跳转项目详情
            case R.id.iv_company_header:
                // 列表公司名称点击跳转到项目详情
            case R.id.tv_company_name:
                Company company = itemData.company;
                CompanyActivity.startToCompanyActivity(activity, company.id);
                break;
            case R.id.tv_lookin:
                Payment payment = itemData.payment;
                int status = payment.status;
                int platform_type = payment.platform_type;
                // Both checks must pass. For example, a payment status of 1 with an order status
                // of 2 starts no screen.
                if (status == 1 && itemData.status == 1) {
                    if (platform_type == 1) {
                        activity.startActivity(PayInfomationActivity.newInstance(
                                activity, itemData.trade_id));
                    }else{
                        activity.startActivity(WebActivity.newInstance(activity,ApiUrls.getPayWay(itemData.trade_id, itemData.amount), true, "众筹"));
                    }
                }
                // This runs after either branch, and also when no screen was started.
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.empty);
                break;
            default:
                break;
        }
    }
}
