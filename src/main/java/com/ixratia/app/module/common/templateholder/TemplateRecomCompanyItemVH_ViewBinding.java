/*
 * Wires the four view fields of TemplateRecomCompanyItemVH to views found by id in the source
 * view, and unbind sets them back to null.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class TemplateRecomCompanyItemVH_ViewBinding implements Unbinder {
    private TemplateRecomCompanyItemVH target;

    public TemplateRecomCompanyItemVH_ViewBinding(TemplateRecomCompanyItemVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails here.
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.rlCompanyItem = Utils.findRequiredViewAsType(source, R.id.rl_company_item, "field 'rlCompanyItem'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TemplateRecomCompanyItemVH target = this.target;
        // Only one unbind is allowed. The target is cleared before the fields, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.ivVip = null;
        target.rlCompanyItem = null;
    }
}
