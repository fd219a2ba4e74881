/*
 * ButterKnife binding for a trade-record row holder. The constructor looks up the title, time and
 * price TextViews in the row view and stores them in the holder. unbind clears them, and it may
 * run only once.
 */
package com.ixratia.app.module.userBusiness.balance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class BalanceTradeFragment$BalanceTradeViewHolder_ViewBinding implements Unbinder {
  private BalanceTradeFragment.BalanceTradeViewHolder target;

  public BalanceTradeFragment$BalanceTradeViewHolder_ViewBinding(
      BalanceTradeFragment.BalanceTradeViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The quoted field
    // name is used in that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceTradeFragment.BalanceTradeViewHolder target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mTimeView = null;
    target.mPriceView = null;
  }
}
