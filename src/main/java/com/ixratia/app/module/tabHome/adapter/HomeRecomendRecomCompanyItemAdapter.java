/*
 * Shows company cards in a RecyclerView, each with a circular logo, name, latest title and up to
 * two industry labels. setData swaps in the caller's list and redraws everything. Every card
 * shares one click listener and carries the company's route as its plain tag and its itemType
 * under R.id.item_type, for that listener to read.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;

import java.util.List;

public class HomeRecomendRecomCompanyItemAdapter
        extends RecyclerView.Adapter<HomeRecomendRecomCompanyItemAdapter.VH> {
    /**
     * Taken from the parent in onCreateViewHolder and reused for image loading in
     * onBindViewHolder.
     */
    private Context context;
    private View.OnClickListener clickListener;
    private List<TemplateMaterialInfo.AuthorCompany> companies;

    public HomeRecomendRecomCompanyItemAdapter(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Stores the given list itself, not a copy; a null list empties the adapter.
     */
    public void setData(List<TemplateMaterialInfo.AuthorCompany> items) {
        companies = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_home_recom_recom_company, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Card width is the screen width less dp(107) and three dp(15) gaps; with a 1080 screen
        // and dp returning 321 and 45, that is 1080 - 321 - 135 = 624.
        int itemWidth = ScreenUtils.getScreenWidth() - ViewUtils.dp(107) - ViewUtils.dp(15) * 3;
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (EmptyUtils.isEmpty(companies)) {
            return;
        }
        TemplateMaterialInfo.AuthorCompany company = companies.get(position);
        if (company != null) {
            // The click listener and both tags are set on every bind, so a recycled view never
            // keeps another company's route or type.
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setTag(company.authorRoute);
            holder.itemView.setTag(R.id.item_type, company.itemType);
            ImageLoader.instance()
                    .disImageCircle(context, company.authorFace, holder.ivCompanyLogo);
            holder.tvCompanyName.setText(company.authorName);
            holder.tvCompanyDesc.setText(company.latestTitle);
            List<String> labels = company.industryLabels;
            // Both labels are hidden first and then shown as far as the list reaches; labels past
            // the second are ignored, and a one-item list shows only tvTagOne.
            holder.tvTagOne.setVisibility(View.GONE);
            holder.tvTagTwo.setVisibility(View.GONE);
            if (labels != null) {
                if (labels.size() >= 1) {
                    holder.tvTagOne.setVisibility(View.VISIBLE);
                    holder.tvTagOne.setText(labels.get(0));
                }
                if (labels.size() >= 2) {
                    holder.tvTagTwo.setVisibility(View.VISIBLE);
                    holder.tvTagTwo.setText(labels.get(1));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching the early return in onBindViewHolder.
        return companies == null ? 0 : companies.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_company_logo)
        ImageView ivCompanyLogo;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_desc)
        TextView tvCompanyDesc;
        @BindView(R.id.tv_tag_one)
        TextView tvTagOne;
        @BindView(R.id.tv_tag_two)
        TextView tvTagTwo;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
