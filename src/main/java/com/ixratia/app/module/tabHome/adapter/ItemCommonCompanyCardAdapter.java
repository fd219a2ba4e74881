/*
 * Lists company cards for a horizontal or nested RecyclerView. Each row shows an avatar, name,
 * latest title and up to two industry labels. A tap passes that row's AuthorCompany to an optional
 * CardClickListener and then to the Sensors Data click tracker. The list is held by reference, so
 * changes made to it elsewhere show up only after the owner notifies this adapter.
 */
package com.ixratia.app.module.tabHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.utils.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ItemCommonCompanyCardAdapter extends RecyclerView.Adapter<ItemCommonCompanyCardAdapter.CompanyCardHolder> {

    Context context;
    List<TemplateMaterialInfo.AuthorCompany> companies;

    public ItemCommonCompanyCardAdapter(Context context, List<TemplateMaterialInfo.AuthorCompany> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public CompanyCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View company = LayoutInflater.from(context).inflate(R.layout.item_child_common_company_card, parent, false);
        return new CompanyCardHolder(company);
    }

    @Override
    public void onBindViewHolder(CompanyCardHolder holder, int position) {
        holder.bindData(companies.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null company list counts as zero rows, so the adapter is safe to create before data
        // arrives.
        return companies != null ? companies.size() : 0;
    }

    class CompanyCardHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView nameText;
        LinearLayout tagLayout;
        TextView tagOneText;
        TextView tagTwoText;
        TextView descText;

        public CompanyCardHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.item_child_company_card_cover_iv);
            nameText = itemView.findViewById(R.id.item_child_company_card_name_tv);
            tagLayout = itemView.findViewById(R.id.item_child_company_card_tag_layout);
            tagOneText = itemView.findViewById(R.id.item_child_company_card_tag_one_tv);
            tagTwoText = itemView.findViewById(R.id.item_child_company_card_tag_two_tv);
            descText = itemView.findViewById(R.id.item_child_company_card_desc_tv);
        }

        public void bindData(TemplateMaterialInfo.AuthorCompany authorCompany, int position) {
            // A null entry skips binding altogether, so the views keep whatever a recycled row
            // last showed.
            if (authorCompany != null) {
                ImageLoader.instance().disImageCircle(context, authorCompany.authorFace, coverImage);
                nameText.setText(authorCompany.authorName);
                descText.setText(authorCompany.latestTitle);

                List<String> labels = authorCompany.industryLabels;
                // Both tags are hidden first so a recycled view never keeps labels from an earlier
                // company. Only the first two labels are shown: three labels give two visible
                // tags, and one label gives a single tag.
                tagOneText.setVisibility(View.GONE);
                tagTwoText.setVisibility(View.GONE);
                if (labels != null) {
                    if (labels.size() >= 1) {
                        tagOneText.setVisibility(View.VISIBLE);
                        tagOneText.setText(labels.get(0));
                    }
                    if (labels.size() >= 2) {
                        tagTwoText.setVisibility(View.VISIBLE);
                        tagTwoText.setText(labels.get(1));
                    }
                }
                // The click listener is replaced on every bind, so it always refers to the company
                // currently shown in this row.
                itemView.setOnClickListener(v -> onCardClick(authorCompany, v));
            }
        }

        private void onCardClick(TemplateMaterialInfo.AuthorCompany authorCompany, View v) {
            // clickListener is read when the tap happens, not at bind time, so a listener set
            // after rows were bound still receives clicks.
            if (clickListener != null) {
                clickListener.onItemCompanyCardClick(authorCompany);
            }
            // The click is passed to the tracker even when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Optional; it stays null until setItemCompanyCardClickListener is called, and while null a
     * tap is only tracked.
     */
    CardClickListener clickListener;

    public interface CardClickListener {

        void onItemCompanyCardClick(TemplateMaterialInfo.AuthorCompany authorCompany);
    }

    public void setItemCompanyCardClickListener(CardClickListener l) {
        this.clickListener = l;
    }

}
