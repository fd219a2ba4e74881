/*
 * Feed module that shows a title, a more button and a row of up to five recommended companies, all
 * taken from a FeedFlowInfo's templateMaterial. The holder creates one CompanyItemAdapter and
 * reuses it across binds. bind hands the adapter the trimmed list. The same click listener serves
 * the more button and every company cell, which are told apart by their tags.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.CollectionUtils;

import java.util.List;

/**
 * 推荐公司模块
 */
public class TemplateRecomCompanyVH extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.rl_company)
    ItemRecyclerView rlCompany;
    @BindView(R.id.tv_module_name)
    FakeBoldTextView tvModuleName;
    @BindView(R.id.rl_more)
    RelativeLayout   rlMore;
    private View.OnClickListener clickListener;
    private CompanyItemAdapter   adapter;

    public TemplateRecomCompanyVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_station_recom_company, parent);
        this.clickListener = clickListener;
        adapter = new CompanyItemAdapter(this.clickListener);
        rlCompany.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo item, int pos) {
        // With no item or template material, the holder keeps whatever the previous bind left.
        if (item == null || item.templateMaterial == null) {
            return;
        }
        TemplateMaterialInfo templateMaterial = item.templateMaterial;
        tvModuleName.setText(templateMaterial.categoryTitle);
        rlMore.setOnClickListener(clickListener);
        // A keyed tag, so the listener reads the feed item with getTag(R.id.rl_more); company
        // cells use the unkeyed tag instead.
        rlMore.setTag(R.id.rl_more, item);
        List<TemplateMaterialInfo.AuthorCompany> list = templateMaterial.authorCompanyList;
        // A null or empty list leaves the adapter and the itemView tag as they were.
        if (CollectionUtils.notEmpty(list)) {
            // 最多显示5个
            if (list.size() > 5) {
                // subList is a view of the first five entries; eight companies give indices 0 to
                // 4.
                list = list.subList(0, 5);
            }
            itemView.setTag(list);
            adapter.setData(list);
        }
    }

    public static class CompanyItemAdapter extends RecyclerView.Adapter<TemplateRecomCompanyItemVH> {

        private List<TemplateMaterialInfo.AuthorCompany>   data;
        private View.OnClickListener clickListener;

        public CompanyItemAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setData(List<TemplateMaterialInfo.AuthorCompany> data) {
            this.data = data;
            // Rebinds every cell, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public TemplateRecomCompanyItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TemplateRecomCompanyItemVH(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(TemplateRecomCompanyItemVH holder, int position) {
            holder.bind(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData is first called.
            return data == null ? 0 : data.size();
        }
    }
}
