/*
 * Fills the ten view fields of ReferenceAdapter.InvestReferenceHolder from its item layout and
 * clears them again. The constructor resolves each field by id through
 * Utils.findRequiredViewAsType, which fails if the view is missing or has another type. unbind
 * nulls the same fields and then the target, so the holder no longer refers to its views.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.KrTagsViewGroup;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.ui.widget.SharpCornerViewGroup;

public class ReferenceAdapter$InvestReferenceHolder_ViewBinding<T extends ReferenceAdapter.InvestReferenceHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReferenceAdapter$InvestReferenceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error raised when the id is
    // absent, so a layout without one of these ids breaks construction rather than leaving a null
    // field.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconBp = Utils.findRequiredViewAsType(source, R.id.icon_bp, "field 'iconBp'", ImageView.class);
    target.containerName = Utils.findRequiredViewAsType(source, R.id.container_nameTag, "field 'containerName'", NameTagsLinearViewGroup.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.containerInvestTag = Utils.findRequiredViewAsType(source, R.id.container_investTag, "field 'containerInvestTag'", KrTagsViewGroup.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.investIcon = Utils.findRequiredViewAsType(source, R.id.invest_icon, "field 'investIcon'", ImageView.class);
    target.investName = Utils.findRequiredViewAsType(source, R.id.invest_name, "field 'investName'", TextView.class);
    target.investInfo = Utils.findRequiredViewAsType(source, R.id.invest_info, "field 'investInfo'", TextView.class);
    target.investTips = Utils.findRequiredViewAsType(source, R.id.invest_tips, "field 'investTips'", SharpCornerViewGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, calling again throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.iconBp = null;
    target.containerName = null;
    target.summary = null;
    target.containerInvestTag = null;
    target.time = null;
    target.investIcon = null;
    target.investName = null;
    target.investInfo = null;
    target.investTips = null;

    this.target = null;
  }
}
