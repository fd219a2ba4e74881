/*
 * Shows a titled, horizontally scrolling row of author companies inside a feed list. The
 * constructor wires one adapter and a horizontal LinearLayoutManager into the inner list once per
 * holder. Each bind then tags the item view with the feed item, sets the heading and the "more"
 * click, and hands the company list to the adapter. The same click listener serves both the "more"
 * view and the adapter's items, so it must tell them apart by their tags.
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

import java.util.List;

public class LocalRecomCompanyCardVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.rcv_recom_company)
    ItemRecyclerView rcv_recom_company;
    @BindView(R.id.tv_module_name)
    FakeBoldTextView tvModuleName;
    @BindView(R.id.rl_more)
    View rlMore;
    private HomeRecomCompanyCardItemAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private List<TemplateMaterialInfo.AuthorCompany> companyList;

    /**
     * rcv_recom_company is used right after the super call, so the bound views must already be in
     * place by then; the adapter and layout manager are created here, not in bind, so a recycled
     * holder reuses them.
     */
    public LocalRecomCompanyCardVH(ViewGroup parent, View.OnClickListener onClickListener) {
        super(R.layout.holder_local_recom_company, parent);
        clickListener = onClickListener;
        adapter = new HomeRecomCompanyCardItemAdapter(onClickListener);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rcv_recom_company.setLayoutManager(layoutManager);
        rcv_recom_company.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int pos) {
        // A null item or one without template material leaves the view showing whatever it held
        // before.
        if (feedInfo == null || feedInfo.templateMaterial == null) {
            return;
        }
        // Tags are rewritten on every bind, so a recycled view never carries the previous item's
        // feed info or route.
        itemView.setTag(R.id.exposure_sensor, feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.holder_feed_recom, "auto_rec");
        TemplateMaterialInfo materialInfo = feedInfo.templateMaterial;
        tvModuleName.setText(materialInfo.categoryTitle);
        rlMore.setOnClickListener(clickListener);
        // The "more" view carries the whole feed item under its own id, so the shared listener can
        // tell which card was tapped.
        rlMore.setTag(R.id.rl_more, feedInfo);
        companyList = materialInfo.authorCompanyList;
        adapter.setData(companyList);
    }
}
