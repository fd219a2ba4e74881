/*
 * Binds a RelatedCompanyData to a row with a circle-cropped logo, a name and a brief. The
 * constructor finds the child views. bind fills them and puts the company on the item view's tag
 * together with the shared click listener, so the page reads the tag to know which company was
 * tapped.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.RelatedCompanyData;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

/**
 * 相关公司：logo、名称、简介；点击交给页面（tag 为公司）
 */
public class RelatedCompanyHolder extends BaseViewHolder<RelatedCompanyData> {

    ImageView iv_logo;
    TextView tv_name;
    TextView tv_brief;

    public RelatedCompanyHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_related_company, parent, listener, false);
        iv_logo = itemView.findViewById(R.id.iv_company_logo);
        tv_name = itemView.findViewById(R.id.tv_company_name);
        tv_brief = itemView.findViewById(R.id.tv_company_brief);
    }

    @Override
    public void bind(RelatedCompanyData data, int position) {
        // With null data or a null company, the method returns early, and a reused view keeps its
        // previous content, tag and listener.
        if (data == null || data.company == null) return;
        ImageLoader.instance().disCropCircle(context, data.company.logo, iv_logo);
        tv_name.setText(data.company.name);
        tv_brief.setText(data.company.brief);
        // The tag holds the inner company object, not the RelatedCompanyData wrapper.
        itemView.setTag(data.company);
        itemView.setOnClickListener(clickListener);
    }
}
