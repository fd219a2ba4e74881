/*
 * Shows a discover-page strip of recommended companies as a nested list. bind hands the item list,
 * together with the click listener received at construction, to a fresh CompanyItemAdapter. The
 * adapter's rows are FoundRecomCompanyItemVH holders, and each row gets the same listener.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.EmptyUtils;

import java.util.List;

public class FoundRecomCompanyVH extends BaseViewHolder<List<ItemList>> {

	@BindView(R.id.rl_company)
	ItemRecyclerView rlCompany;
	private CompanyItemAdapter adapter;
	private View.OnClickListener clickListener;

	public FoundRecomCompanyVH(@NonNull ViewGroup parent, View.OnClickListener listener) {
		super(R.layout.holder_found_recom_company, parent);
		this.clickListener = listener;
	}

	@Override
	public void bind(List<ItemList> data, int position) {
		// An empty list returns before the tag or adapter changes, so a reused holder keeps the
		// rows of its previous bind.
		if (EmptyUtils.isEmpty(data)) return;
		itemView.setTag(data);
		// A new adapter is built on every bind, so the rows read from the list passed in this
		// call.
		adapter = new CompanyItemAdapter(clickListener, data);
		rlCompany.setAdapter(adapter);
	}

	public static class CompanyItemAdapter extends RecyclerView.Adapter<FoundRecomCompanyItemVH> {
		private List<ItemList> itemList;
		private View.OnClickListener clickListener;

		public CompanyItemAdapter(View.OnClickListener clickListener, List<ItemList> itemList) {
			this.clickListener = clickListener;
			this.itemList = itemList;
		}

		@NonNull
		@Override
		public FoundRecomCompanyItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new FoundRecomCompanyItemVH(parent, clickListener);
		}

		@Override
		public void onBindViewHolder(@NonNull FoundRecomCompanyItemVH holder, int position) {
			// Positions outside the list bind a null item instead of throwing.
			if (position >= 0 && position < itemList.size()) {
				holder.bind(itemList.get(position), position);
			} else {
				holder.bind(null, position);
			}
		}

		@Override
		public int getItemCount() {
			// The count is fixed at five whatever the list size. With three items, positions 3 and
			// 4 take the null branch above.
			return 5;
		}
	}
}
