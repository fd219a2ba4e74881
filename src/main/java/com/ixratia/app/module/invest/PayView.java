/*
 * Callbacks a payment screen receives from TradePayPresenter: the progress dialog, SDK success,
 * and the final paid or unpaid result of the order check.
 */
package com.ixratia.app.module.invest;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.pay.TradeBillInfo;

public interface PayView extends AliveView {

    void showPayProgressDialog();

    void hidePayProgressDialog();

    void onTradeBillCreate(TradeBillInfo tradeInfo);

    void onPaySdkSuccessView();

    void showPaySuccessView();

    void showPayFailureView();
}
