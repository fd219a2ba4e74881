/*
 * Wires the four text views of a trade row holder to their views in the row layout and clears them
 * again. The constructor finds each view by id and casts it, failing if a view is missing. unbind
 * may run only once, because a second call finds the target already cleared and throws.
 */
package com.ixratia.app.module.userBusiness.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TradeFragment$TradeViewHolder_ViewBinding implements Unbinder {
  private TradeFragment.TradeViewHolder target;

  public TradeFragment$TradeViewHolder_ViewBinding(TradeFragment.TradeViewHolder target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    TradeFragment.TradeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later unbind call fails the check
    // above.
    this.target = null;

    target.mTitleView = null;
    target.mTimeView = null;
    target.mPriceView = null;
    target.mDescriptionView = null;
  }
}
