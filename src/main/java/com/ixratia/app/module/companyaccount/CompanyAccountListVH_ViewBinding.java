/*
 * Connects a company row holder to its seven child views and later releases them. The constructor
 * looks up each required view in the source by id and assigns it to the matching holder field.
 * unbind nulls the stored holder reference before clearing those fields, so calling it twice
 * throws IllegalStateException.
 */
package com.ixratia.app.module.companyaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.TagLayout;

public class CompanyAccountListVH_ViewBinding implements Unbinder {
    private CompanyAccountListVH target;

    public CompanyAccountListVH_ViewBinding(CompanyAccountListVH target, View source) {
        this.target = target;

        // Every lookup is required, so a layout that lacks any of these ids fails here, when the
        // binding is built, and never reaches bind.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvCompanyNick = Utils.findRequiredViewAsType(source, R.id.tv_company_nick, "field 'tvCompanyNick'", TextView.class);
        target.tvCompanyAllName = Utils.findRequiredViewAsType(source, R.id.tv_company_all_name, "field 'tvCompanyAllName'", TextView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TagLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
        target.llCityLabel = Utils.findRequiredViewAsType(source, R.id.ll_city_label, "field 'llCityLabel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CompanyAccountListVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvCompanyNick = null;
        target.tvCompanyAllName = null;
        target.label = null;
        target.tvCity = null;
        target.rlView = null;
        target.llCityLabel = null;
    }
}
