/*
 * Shows identity summary entries in a RecyclerView, one TextView row per entry with its statFormat
 * text. setData swaps the list and redraws every row.
 */
package com.ixratia.app.module.identity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.IdentityLevelDetailInfo;

import java.util.List;

public class IdentitySummaryAdatper extends RecyclerView.Adapter<IdentitySummaryAdatper.VH> {
    private List<IdentityLevelDetailInfo.IdentitySummaryBean> data;
    private Context context;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_identity_level_summary, parent, false);
        return new VH(view);
    }

    public void setData(List<IdentityLevelDetailInfo.IdentitySummaryBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A null list or a null entry leaves the row unbound, so a recycled holder keeps the text
        // it last showed.
        if (data != null && data.get(position) != null) {
            holder.item.setText(data.get(position).statFormat);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }


    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.item)
        TextView item;

        public VH(View itemView) {
            super(itemView);
            // ButterKnife fills item through the generated IdentitySummaryAdatper$VH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
