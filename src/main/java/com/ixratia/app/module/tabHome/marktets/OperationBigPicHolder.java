/*
 * Shows one banner as a large image with a description and a gradient behind it. The click handler
 * passed in is shared and attached to the ratio frame. The banner is stored as the frame's tag so
 * that handler can tell which banner was tapped.
 */
package com.ixratia.app.module.tabHome.marktets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;

public class OperationBigPicHolder extends BaseViewHolder<BannerInfo> {
    @BindView(R.id.iv_big_pic)
    ImageView        ivBigPic;
    @BindView(R.id.tv_description)
    TextView         tvDescription;
    @BindView(R.id.rl_common_big_pic_view)
    RatioFrameLayout rlCommonBigPicView;
    @BindView(R.id.iv_gradient_bg)
    ImageView        ivGradientBg;
    View.OnClickListener clickListener;

    public OperationBigPicHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_common_operation_big_pic, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(BannerInfo bannerInfo, int position) {
        // A null banner or material leaves the views as an earlier bind set them.
        if (bannerInfo == null || bannerInfo.templateMaterial == null) return;
        ImageLoader.instance().disImage(itemView.getContext(), bannerInfo.templateMaterial.widgetImage, ivBigPic);
        rlCommonBigPicView.setOnClickListener(clickListener);
        rlCommonBigPicView.setTag(bannerInfo);
        // The gradient appears only when a title exists. The text is set in both cases, so an
        // empty title clears the old text.
        ivGradientBg.setVisibility(StringUtils.isEmpty(bannerInfo.templateMaterial.widgetTitle) ? View.GONE : View.VISIBLE);
        tvDescription.setText(bannerInfo.templateMaterial.widgetTitle);
    }
}
