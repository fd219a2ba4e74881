/*
 * Shows a row of toggleable filter chips where the first entry acts as an "all" option. Selecting
 * the first entry selects it alone, and selecting any other entry clears the first. The adapter is
 * also the click listener for every item. Each holder tags its view with its filter and a fixed
 * id, so onClick can find which entry was tapped. The refreshAll flag, set by reset, makes later
 * binds force the selection state back onto position 0 alone.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ReferenceFilter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DimenUtils;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {

    /**
     * While true, every bind writes the selection into the model so that only position 0 is
     * selected. It stays set until the next reset call.
     */
    private boolean refreshAll;
    private List<ReferenceFilter> filters;

    public FilterItemAdapter(List<ReferenceFilter> filters) {
        this.filters = filters;
    }

    /**
     * Requires a non-empty list because index 0 is read directly. reset(true) selects index 0
     * alone and redraws all items. reset(false) only clears index 0 and redraws that item.
     */
    public void reset(boolean refreshAll) {
        this.refreshAll = refreshAll;
        if (refreshAll) {
            for (int i = 0; i < filters.size(); i++) {
                filters.get(i).isSelect = i == 0;
            }
            notifyDataSetChanged();
        } else {
            filters.get(0).isSelect = false;
            notifyItemChanged(0);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(parent.getContext(), parent, this);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((ItemHolder) holder).bind(filters.get(position), refreshAll, position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reference_filter:
                ReferenceFilter entity = (ReferenceFilter) v.getTag();
                if (entity == null) {
                    return;
                }
                // Looks up the tapped filter by equality in the backing list and ignores taps on
                // filters no longer present.
                int index = filters.indexOf(entity);
                if (index < 0) {
                    return;
                }
                // The entry is toggled first and then reset is applied. Tapping index 2 while
                // index 0 is selected turns 2 on, clears 0, and redraws both. Tapping index 0 ends
                // with 0 selected alone, whatever its state was before.
                filters.get(index).isSelect = !filters.get(index).isSelect;
                if (index == 0) {
                    reset(true);
                } else {
                    reset(false);
                    notifyItemChanged(index);
                }
                break;
            default:
                break;
        }
    }

    static class ItemHolder extends BaseViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        private int normalTextColor;

        ItemHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
            super(context, R.layout.holder_item, parent, listener);
            this.textView.setBackgroundResource(R.drawable.bg_reference_filter_item);
            // Cached once per holder as the text colour for unselected items. Selected items use
            // white instead.
            normalTextColor = DimenUtils.getColor(R.color.color_262626);
        }

        @Override
        public void bind(Object obj, int position) {

        }

        /**
         * When refreshAll is set, the forced selection is written back into the filter object, so
         * the model matches what is drawn.
         */
        public void bind(ReferenceFilter filter, boolean refreshAll, int adapterPosition) {
            if (refreshAll) {
                filter.isSelect = adapterPosition == 0;
            }
            // The fixed id lets the adapter's onClick switch recognise item views, and the tag
            // carries the filter it acts on.
            itemView.setId(R.id.reference_filter);
            itemView.setTag(filter);
            textView.setText(filter.name);
            textView.setActivated(filter.isSelect);
            textView.setTextColor(filter.isSelect ? Color.WHITE : normalTextColor);
        }
    }
}
