/*
 * A ButterKnife binder for the company row holder. It finds the logo image and four text views in
 * the row view and assigns them to the holder's fields, failing if any id is missing or has
 * another view type; unbind nulls them again. ButterKnife.bind(this, itemView) in the holder finds
 * this class by the holder's binary name, which is why the name contains a dollar sign.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeRecomendRecomCompanyItemAdapter$VH_ViewBinding implements Unbinder {

    private HomeRecomendRecomCompanyItemAdapter.VH target;

    @UiThread
    public HomeRecomendRecomCompanyItemAdapter$VH_ViewBinding(HomeRecomendRecomCompanyItemAdapter.VH target,
            View source) {
        this.target = target;
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'",
                ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'",
                TextView.class);
        target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tvCompanyDesc'",
                TextView.class);
        target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
        target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRecomendRecomCompanyItemAdapter.VH target = this.target;
        // Unbinding twice throws, since the first call drops the target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.tvCompanyDesc = null;
        target.tvTagOne = null;
        target.tvTagTwo = null;
    }
}
