/*
 * Connects a banner holder to its image view and later releases it. The constructor looks up the
 * required view in the source by id and assigns it to the holder's field. unbind nulls the stored
 * holder reference before clearing that field, so a second call throws IllegalStateException
 * instead of running again.
 */
package com.ixratia.app.module.companyaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;

public class CompanyAccountBannerImgVH_ViewBinding implements Unbinder {
    private CompanyAccountBannerImgVH target;

    public CompanyAccountBannerImgVH_ViewBinding(CompanyAccountBannerImgVH target, View source) {
        this.target = target;

        target.ivBannerImg = Utils.findRequiredViewAsType(source, R.id.iv_banner_img, "field 'ivBannerImg'", RatioByWidthImageView.class);
    }

    @Override
    public void unbind() {
        CompanyAccountBannerImgVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBannerImg = null;
    }
}
