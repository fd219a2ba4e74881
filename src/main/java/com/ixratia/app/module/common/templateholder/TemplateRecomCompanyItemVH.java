/*
 * Cell for one recommended company. It sizes itself to a fifth of the screen width less 30dp. On
 * bind it loads the logo as a circle, sets the name, shows the VIP badge and stores the company as
 * the cell's tag. The click listener comes from the creator and receives the cell, from which it
 * can read the company back.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

/**
 * Description: 公司
 */
public class TemplateRecomCompanyItemVH extends BaseViewHolder<TemplateMaterialInfo.AuthorCompany> {

    @BindView(R.id.iv_company_logo)
    ImageView     ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView      tvCompanyName;
    @BindView(R.id.iv_vip)
    ImageView     ivVip;
    @BindView(R.id.rl_company_item)
    FrameLayout   rlCompanyItem;
    View.OnClickListener clickListener;

    public TemplateRecomCompanyItemVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_item_company, parent);
        this.clickListener = clickListener;
        ViewGroup.LayoutParams layoutParams = rlCompanyItem.getLayoutParams();
        // 一行平分为5个
        layoutParams.width = (ScreenUtils.getScreenWidth() - ViewUtils.dp(30)) / 5;
        rlCompanyItem.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(TemplateMaterialInfo.AuthorCompany item, int pos) {
        ImageLoader.instance().disImageCircle(context, item.authorFace, ivCompanyLogo);
        tvCompanyName.setText(item.authorName);
        // The badge is shown for every company, whatever the item's fields hold.
        ivVip.setVisibility(View.VISIBLE);
        rlCompanyItem.setOnClickListener(clickListener);
        rlCompanyItem.setTag(item);
    }

}
