/*
 * Connects the ten views of an investment reference row to their holder fields. The constructor
 * finds each view by id under the row's root and checks its type. unbind sets every one of those
 * fields back to null and then drops the target, so a second unbind throws. Any id added to or
 * removed from the holder must also be added to or removed from both methods here.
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

public class InvestReferenceAdapter$InvestReferenceHolder_ViewBinding<T extends InvestReferenceAdapter.InvestReferenceHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InvestReferenceAdapter$InvestReferenceHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view has a different type.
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

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Rejects a second unbind. The target is cleared at the end of the first call.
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

        // Cleared last, so the fields above are still reachable through target while they are
        // being nulled.
        this.target = null;
    }
}
