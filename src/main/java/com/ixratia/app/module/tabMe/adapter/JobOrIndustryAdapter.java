/*
 * Shows a list of UserEditInfo.ListInfo entries as rows. Each row has the entry's name, a check
 * icon shown only for selected entries, and spacers above the first row and below the last. A tap
 * on any row goes to the one shared click listener. The adapter keeps the caller's list reference
 * rather than a copy, so the caller's selection changes appear once rows are rebound.
 */
package com.ixratia.app.module.tabMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.UserEditInfo;

import java.util.ArrayList;

public class JobOrIndustryAdapter extends RecyclerView.Adapter<JobOrIndustryAdapter.ItemViewHolder> {

    /**
     * May be null; getItemCount then reports zero and onBindViewHolder binds nothing.
     */
    private ArrayList<UserEditInfo.ListInfo> items;

    private View.OnClickListener itemClickListener;

    public JobOrIndustryAdapter(ArrayList<UserEditInfo.ListInfo> items, View.OnClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_profession_industry, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        if (items == null) {
            return;
        }
        holder.nameText.setText(items.get(position).name);
        holder.selectedIcon.setVisibility(items.get(position).isSelected() ? View.VISIBLE : View.GONE);

        // The tag is the entry's name, not its position, so the listener must match entries by
        // name; two entries with the same name can't be told apart.
        holder.itemLayout.setTag(items.get(position).name);
        holder.itemLayout.setOnClickListener(itemClickListener);

        // With one item, position 0 is both first and last, so both spacers show; with three items
        // the bottom spacer shows only at position 2.
        holder.bottomSpace.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        holder.topSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private View dividerLine;
        private ImageView selectedIcon;
        private RelativeLayout itemLayout;
        private View bottomSpace;
        private View topSpace;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dividerLine = itemView.findViewById(R.id.line);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_info_item);
            bottomSpace = itemView.findViewById(R.id.view_space);
            topSpace = itemView.findViewById(R.id.top_space);
        }
    }
}
