/*
 * Shows a company card: a category title, a more button and a horizontal list built from the
 * item's authorCompanyList. Tapping a company or the more button notifies the CompanyCardListener,
 * passing this holder.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.ItemCommonCompanyCardAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonCompanyCardHolder extends BaseViewHolder<FeedFlowInfo> {


    private LinearLayoutManager layoutManager;
    private ItemCommonCompanyCardAdapter adapter;
    CompanyCardListener listener;

    @BindView(R.id.item_common_company_card_rv)
    ItemRecyclerView  mItemRecyclerView;
    @BindView(R.id.item_common_company_card_title_tv)
    TextView          mTitleTv;
    @BindView(R.id.item_common_company_card_more_iv)
    ImageView         mMoreIv;

    public CommonCompanyCardHolder(ViewGroup parent, CompanyCardListener listener) {
        super(R.layout.item_common_company_card, parent);
        this.listener=listener;
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // A null item or a null material leaves the previous content in place.
        if(feedFlowInfo==null || feedFlowInfo.templateMaterial==null){
            return;
        }


        TemplateMaterialInfo materialInfo = feedFlowInfo.templateMaterial;

        mTitleTv.setText(materialInfo.categoryTitle);
        // Set again on every bind so the lambda captures the item currently shown.
        mMoreIv.setOnClickListener(v -> onMoreClick(feedFlowInfo,v));

        // A new adapter and layout manager are set only when there are companies. With an empty
        // list, the list is cleared.
        if(StringUtils.notEmpty(materialInfo.authorCompanyList)){
            // Each bind builds a new adapter and a new horizontal layout manager from the context
            // provided by the base holder.
            adapter = new ItemCommonCompanyCardAdapter(context, materialInfo.authorCompanyList);
            adapter.setItemCompanyCardClickListener(company -> onCompanyClick(company));
            layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            mItemRecyclerView.setLayoutManager(layoutManager);
            mItemRecyclerView.setAdapter(adapter);
        } else {
            // Clearing the adapter removes the companies left over from the previous item this
            // holder showed.
            adapter = null;
            mItemRecyclerView.setAdapter(null);
        }
    }

    private void onMoreClick(FeedFlowInfo feedFlowInfo, View view) {
        if(listener!=null){
            listener.onCompanyCardClickMore(feedFlowInfo,this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike the more click, a company click is not passed to SensorsDataAutoTrackHelper here.
     */
    private void onCompanyClick(TemplateMaterialInfo.AuthorCompany company){
        if(listener!=null){
            listener.onItemCompanyCardClick(company,this);
        }
    }

    public interface CompanyCardListener{
        void onItemCompanyCardClick(TemplateMaterialInfo.AuthorCompany company,BaseViewHolder holder);
        void onCompanyCardClickMore(FeedFlowInfo feedFlowInfo,BaseViewHolder holder);
    }
}
