/*
 * Shows a feed card with a horizontal list of companies, a title, a "more" area and a refresh
 * control, and sends all their clicks to the listener given to the constructor. bind fills the
 * card from the item's template material and tags itemView with the item, its route and a fixed
 * string. hyh replaces the list on screen with one supplied from outside and keeps it in
 * pendingCompanyList. bind shows that list instead of the item's own list until a different item
 * is bound, and boundItem is what tells the two cases apart.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.module.tabHome.adapter.HomeRecomCompanyCardItemAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.CollectionUtils;

import java.util.List;

public class TemplateRecomCompanyCardVH extends BaseViewHolder<FeedFlowInfo> {

    private final LinearLayoutManager layoutManager;
    private HomeRecomCompanyCardItemAdapter adapter;
    private List<TemplateMaterialInfo.AuthorCompany> companyList;
    @BindView(R.id.rcv_recom_company)
    ItemRecyclerView rcv_recom_company;
    /**
     * Only hyh sets this. It is cleared when the holder is bound to a different feed item, so it
     * wins only on later binds of the same item.
     */
    private List<TemplateMaterialInfo.AuthorCompany> pendingCompanyList;
    /**
     * Last item passed to bind, compared by reference, so an equal but new object counts as a
     * different item and drops the pending list.
     */
    private FeedFlowInfo boundItem;
    @BindView(R.id.tv_module_name)
    FakeBoldTextView tvModuleName;
    @BindView(R.id.rl_more)
    View rlMore;
    @BindView(R.id.tv_hyh)
    View tvHyh;

    public TemplateRecomCompanyCardVH(ViewGroup parent, View.OnClickListener mOnItemClickListener) {
        super(R.layout.holder_template_recom_company, parent);
        // Set before bind runs, since bind gives this listener to rlMore and tvHyh.
        this.clickListener = mOnItemClickListener;
        adapter = new HomeRecomCompanyCardItemAdapter(mOnItemClickListener);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcv_recom_company.setLayoutManager(layoutManager);
        rcv_recom_company.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo feedFlowInfo, int position) {
        // A null item, or one without template material, returns before any state changes, so the
        // previous binding stays on screen.
        if (feedFlowInfo == null || feedFlowInfo.templateMaterial == null) return;
        if (feedFlowInfo != boundItem) pendingCompanyList = null;
        boundItem = feedFlowInfo;
        itemView.setTag(R.id.exposure_sensor, feedFlowInfo);
        itemView.setTag(R.id.item_feed, feedFlowInfo.route);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        TemplateMaterialInfo coverData = feedFlowInfo.templateMaterial;
        tvModuleName.setText(coverData.categoryTitle);
        rlMore.setOnClickListener(clickListener);
        rlMore.setTag(R.id.rl_more, feedFlowInfo);
        tvHyh.setOnClickListener(clickListener);

        // If both lists are empty, the adapter is emptied.
        companyList = coverData.authorCompanyList;
        //优先展示换一换后的数据
        if (CollectionUtils.notEmpty(pendingCompanyList)) adapter.setData(pendingCompanyList);
        else adapter.setData(companyList);
    }

    //刷新公司
    public void hyh(List<TemplateMaterialInfo.AuthorCompany> companyList) {
        // A null or empty list is ignored: the current list stays and nothing is remembered.
        if (CollectionUtils.isEmpty(companyList) || adapter == null) return;
        pendingCompanyList = companyList;
        adapter.setData(companyList);
    }
}
