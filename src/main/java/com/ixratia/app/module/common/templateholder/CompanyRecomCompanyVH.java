/*
 * Shows a row of recommended companies inside a feed item. bind hands the whole item list to a
 * fresh nested adapter, which creates one FoundRecomCompanyItemVH per slot and passes the same
 * click listener to each. The listener given at construction therefore handles taps on every
 * company tile.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

public class CompanyRecomCompanyVH extends BaseViewHolder<List<ItemList>> {

    private View.OnClickListener clickListener;

    @BindView(R.id.rl_company)
    ItemRecyclerView rlCompany;

    private CompanyItemAdapter adapter;

    public CompanyRecomCompanyVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_found_recom_company, parent);
        this.clickListener = clickListener;
    }

    @Override
    public void bind(List<ItemList> item, int position) {
        // When StringUtils reports the list empty, binding stops and any adapter set by an earlier
        // bind stays in place.
        if (StringUtils.isEmpty(item)) return;
        itemView.setTag(item);
        // A new adapter is built on every bind, so the nested list is rebuilt from the current
        // item list rather than updated.
        adapter = new CompanyItemAdapter(clickListener, item);
        rlCompany.setAdapter(adapter);
    }


    public static class CompanyItemAdapter extends RecyclerView.Adapter<FoundRecomCompanyItemVH> {
        private View.OnClickListener clickListener;
        private List<ItemList> items;

        public CompanyItemAdapter(View.OnClickListener clickListener, List<ItemList> item) {
            this.clickListener = clickListener;
            this.items = item;
        }

        @Override
        public FoundRecomCompanyItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FoundRecomCompanyItemVH(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(FoundRecomCompanyItemVH holder, int position) {
            // Positions past the end of the list are bound with null, which
            // FoundRecomCompanyItemVH ignores, so that tile keeps whatever it last showed.
            if (position >= 0 && position < items.size()) {
                holder.bind(items.get(position), position);
            } else {
                holder.bind(null, position);
            }
        }

        @Override
        public int getItemCount() {
            // The count is fixed at five, whatever the list holds. With three items, positions 3
            // and 4 take the null branch above, and items after the fifth are never shown.
            return 5;
        }
    }
}
