/*
 * Shows recommended company cards with a round logo, name, latest title and up to two industry
 * labels, with each card's width set from the screen width. Every card shares the constructor's
 * click listener and carries two tags: a route as its default tag and its item type under the
 * R.id.item_type key. The context captured when a holder is created is reused for image loading
 * during binding.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class HomeRecomCompanyCardItemAdapter extends RecyclerView.Adapter<HomeRecomCompanyCardItemAdapter.VH> {
    private List<TemplateMaterialInfo.AuthorCompany> companies;
    private View.OnClickListener clickListener;
    private Context context;

    public HomeRecomCompanyCardItemAdapter(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recom_recom_company, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The cast works because the view is inflated with the RecyclerView as parent. For
        // example, if the screen width is 1080 and dp(107) and dp(15) return 321 and 45, the card
        // is 1080 - 321 - 135 = 624 wide.
        layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(107) - ResourceUtils.dp(15) * 3;
        view.setLayoutParams(layoutParams);
        return new VH(view);
    }

    public void setData(List<TemplateMaterialInfo.AuthorCompany> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(VH holder, int position) {
        if (StringUtils.isEmpty(companies)) return;
        TemplateMaterialInfo.AuthorCompany company = companies.get(position);
        if (company == null) return;

        holder.itemView.setOnClickListener(clickListener);
        // The article route becomes the tag when StringUtils.notEmpty accepts it; otherwise the
        // author route is used, even if that one is empty too.
        if (StringUtils.notEmpty(company.articleRoute)) {
            holder.itemView.setTag(company.articleRoute);
        } else {
            holder.itemView.setTag(company.authorRoute);
        }

        holder.itemView.setTag(R.id.item_type, company.itemType);

        ImageLoader.instance().disImageCircle(context, company.authorFace, holder.ivCompanyLogo);

        holder.tvCompanyName.setText(company.authorName);
        holder.tvCompanyDesc.setText(company.latestTitle);
        List<String> industryLabels = company.industryLabels;
        // Both labels are hidden first so a recycled holder never shows stale ones. With null
        // labels both stay hidden, and labels past the second are ignored, so ["A"] shows only the
        // first.
        holder.tvTagOne.setVisibility(View.GONE);
        holder.tvTagTwo.setVisibility(View.GONE);
        if (industryLabels == null) return;
        if (industryLabels.size() >= 1) {
            holder.tvTagOne.setVisibility(View.VISIBLE);
            holder.tvTagOne.setText(industryLabels.get(0));
        }
        if (industryLabels.size() >= 2) {
            holder.tvTagTwo.setVisibility(View.VISIBLE);
            holder.tvTagTwo.setText(industryLabels.get(1));
        }
    }

    @Override public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_company_logo) ImageView ivCompanyLogo;
        @BindView(R.id.tv_company_name) TextView tvCompanyName;
        @BindView(R.id.tv_company_desc) TextView tvCompanyDesc;
        @BindView(R.id.tv_tag_one) TextView tvTagOne;
        @BindView(R.id.tv_tag_two) TextView tvTagTwo;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
