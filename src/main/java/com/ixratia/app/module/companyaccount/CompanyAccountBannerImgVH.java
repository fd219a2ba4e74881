/*
 * Shows the banner row at the top of the company-account list and carries its route for taps. The
 * constructor inflates the banner layout and gives the whole row the shared click listener. bind
 * loads the banner image and stores the route as the row's tag, where the listener reads it back.
 */
package com.ixratia.app.module.companyaccount;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.entity.CompanyAccountListTopInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

/**
 * <pre>
 *     desc   : banner
 * </pre>
 */
public class CompanyAccountBannerImgVH extends BaseViewHolder<CompanyAccountListTopInfo> {
    @BindView(R.id.iv_banner_img)
    RatioByWidthImageView ivBannerImg;

    public CompanyAccountBannerImgVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_item_company_account_banner_img, parent, clickListener);
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bind(CompanyAccountListTopInfo data, int position) {
        ImageLoader.instance().disImage(context, data.bannerImage, ivBannerImg);
        itemView.setTag(data.route);
    }
}
