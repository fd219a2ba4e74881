/*
 * Attaches the three zone RelativeLayouts to MyKaiKeActivity and gives all four zone views a
 * debouncing listener that forwards to onClick, including the wallet zone, which has no field.
 * Each view is also kept here so that unbind can detach its listener.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MyKaiKeActivity_ViewBinding<T extends MyKaiKeActivity> extends BaseActivity_ViewBinding<T> {
  private View viewBalanceZone;

  private View viewCouponZone;

  private View viewExchangeZone;

  private View viewWalletZone;

  @UiThread
  public MyKaiKeActivity_ViewBinding(final T target, View source) {
    super(target, source);
    View view;
    // findRequiredView fails if the id is missing from the layout. castView then checks that the
    // view is a RelativeLayout before it is stored in the activity's field.
    view = Utils.findRequiredView(source, R.id.prs_balance_zone, "field 'prs_balance_zone' and method 'onClick'");
    target.prs_balance_zone = Utils.castView(view, R.id.prs_balance_zone, "field 'prs_balance_zone'", RelativeLayout.class);
    this.viewBalanceZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prs_coupon_zone, "field 'prs_coupon_zone' and method 'onClick'");
    target.prs_coupon_zone = Utils.castView(view, R.id.prs_coupon_zone, "field 'prs_coupon_zone'", RelativeLayout.class);
    this.viewCouponZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prs_exchange_zone, "field 'prs_exchange_zone' and method 'onClick'");
    target.prs_exchange_zone = Utils.castView(view, R.id.prs_exchange_zone, "field 'prs_exchange_zone'", RelativeLayout.class);
    this.viewExchangeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wallet zone is looked up only for its click handler, so no activity field is set and
    // unbind has only its listener to remove.
    view = Utils.findRequiredView(source, R.id.prs_wallet_zone, "method 'onClick'");
    this.viewWalletZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read before super.unbind. The three fields are then cleared and each of the four
    // listeners removed, since every anonymous listener keeps a reference to the activity.
    T target = this.target;
    super.unbind();
    target.prs_balance_zone = null;
    target.prs_coupon_zone = null;
    target.prs_exchange_zone = null;
    this.viewBalanceZone.setOnClickListener(null);
    this.viewBalanceZone = null;
    this.viewCouponZone.setOnClickListener(null);
    this.viewCouponZone = null;
    this.viewExchangeZone.setOnClickListener(null);
    this.viewExchangeZone = null;
    this.viewWalletZone.setOnClickListener(null);
    this.viewWalletZone = null;
  }
}
