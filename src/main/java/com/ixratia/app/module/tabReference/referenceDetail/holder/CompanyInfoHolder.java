/*
 * Shows a company card with its logo, a business-plan button, the name with funding-status tags,
 * and a brief. bind skips a null item. Otherwise it tags the whole card with the CompanyInfo and
 * sends card clicks to the listener from the constructor. The plan button appears only when
 * isBpEmpty is false.
 */
package com.ixratia.app.module.tabReference.referenceDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.CompanyInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.NameTagsLinearViewGroup;
import com.ixratia.app.utils.ImageLoader;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

public class CompanyInfoHolder extends BaseViewHolder<CompanyInfo> {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_bp)
    TextView tv_bp;
    @BindView(R.id.container_nameTag)
    NameTagsLinearViewGroup container_nameTag;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.container_company_info)
    View container_company_info;

    public CompanyInfoHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_project_info, parent, listener);
    }

    @Override
    public void bind(CompanyInfo data, int position) {
        if (data == null) return;
        container_company_info.setTag(data);
        container_company_info.setOnClickListener(clickListener);
        // --------头像
        String imageUrl = ImageLoader.changeUrl(context, data.logo, false);
        Glide.with(context)
             .load(imageUrl)
             .placeholder(R.drawable.default_project_small)
             .centerCrop()
             .transition(GenericTransitionOptions.with(R.anim.no_thing))
             .into(iv_avatar);
        // --------商业计划书
        if (data.isBpEmpty) {
            tv_bp.setVisibility(View.GONE);
        } else {
            tv_bp.setVisibility(View.VISIBLE);
            tv_bp.setTag(data.isBpEmpty);
            tv_bp.setOnClickListener(clickListener);
        }
        // --------name
        container_nameTag.setListTag(false, data.name, data.fund_status);
        tv_description.setText(data.brief);
    }
}
