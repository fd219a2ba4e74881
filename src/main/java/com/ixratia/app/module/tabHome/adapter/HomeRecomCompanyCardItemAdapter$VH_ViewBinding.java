/*
 * Fills the company-card holder's logo, name, description and two tag fields from its item view by
 * id, and nulls them on unbind so the holder drops its view references.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeRecomCompanyCardItemAdapter$VH_ViewBinding implements Unbinder {
    private HomeRecomCompanyCardItemAdapter.VH target;

    public HomeRecomCompanyCardItemAdapter$VH_ViewBinding(HomeRecomCompanyCardItemAdapter.VH target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not the given class.
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tvCompanyDesc'", TextView.class);
        target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
        target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeRecomCompanyCardItemAdapter.VH target = this.target;
        // A second unbind call fails here, since the first nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.tvCompanyDesc = null;
        target.tvTagOne = null;
        target.tvTagTwo = null;
    }
}
