/*
 * Binds the logo, name, VIP mark and container views of FoundRecomCompanyItemVH by id, and clears
 * them again on unbind.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundRecomCompanyItemVH_ViewBinding implements Unbinder {
    private FoundRecomCompanyItemVH target;

    public FoundRecomCompanyItemVH_ViewBinding(FoundRecomCompanyItemVH target, View source) {
        this.target = target;

        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // The container must be a FrameLayout; the holder sets its width and its click listener
        // through this field.
        target.rlCompanyItem = Utils.findRequiredViewAsType(source, R.id.item_company_icon_layout, "field 'rlCompanyItem'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FoundRecomCompanyItemVH target = this.target;
        // A second unbind throws, since the holder reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.ivVip = null;
        target.rlCompanyItem = null;
    }
}
