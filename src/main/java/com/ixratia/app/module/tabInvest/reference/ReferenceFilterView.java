/*
 * A titled grid of selectable filter chips backed by a RecyclerView. setFilterData marks
 * pre-selected entries, creates a FilterAdapter over the same list and sizes the grid from an item
 * height found in the constructor. Clicks and resets change the isSelect flags in that shared
 * list, and getSelectIds and getSelectNames read them back. The first entry acts as "all": it is
 * selected when nothing else is and cleared when another entry is chosen. resetSelect and both
 * getters return early until setFilterData has received a non-empty list.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.ReferenceFilter;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReferenceFilterView extends FrameLayout {

    private List<ReferenceFilter> filters;
    private RecyclerView recyclerView;
    private TextView titleView;
    private FilterAdapter filterAdapter;
    /**
     * Height of one chip row including vertical margins, taken from a sample item's layout params;
     * zero leaves the grid height to the layout.
     */
    private int itemHeight;

    public ReferenceFilterView(@NonNull Context context) {
        this(context, null);
    }

    public ReferenceFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReferenceFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_invest_filter_title_item, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_filter);
        titleView = (TextView) findViewById(R.id.filter_title);
        recyclerView.setItemAnimator(null);
        // Inflated against this view with attachToRoot false so it gets FrameLayout layout params,
        // whose height and margins give itemHeight; the sample is never added.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.holder_invest_filter_item, this, false);
        itemView.measure(0, 0);
        LayoutParams itemParams = (LayoutParams) itemView.getLayoutParams();
        if (itemParams != null) {
            itemHeight = itemParams.height + itemParams.topMargin + itemParams.bottomMargin;
        }
    }

    public void setFilterData(List<ReferenceFilter> filters, List<String> selectedIds, String title) {
        if (CollectionUtils.isEmpty(filters)) {
            return;
        }
        // the first entry means "all" and is selected when nothing else is
        filters.get(0).isSelect = CollectionUtils.isEmpty(selectedIds);
        if (!CollectionUtils.isEmpty(selectedIds)) {
            HashSet<String> selectedSet = new HashSet<>(selectedIds);
            for (ReferenceFilter filter : filters) {
                if (selectedSet.contains(filter.id)) {
                    filter.isSelect = true;
                }
            }
        }
        this.filters = filters;
        titleView.setText(title);
        // A new adapter is made on each call; its selectedCount starts from the number of IDs
        // given, not the number of entries they matched.
        filterAdapter = new FilterAdapter(filters);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.selectedCount = CollectionUtils.isEmpty(selectedIds)?0:selectedIds.size();
        if (itemHeight != 0) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Rows of four: for example, 9 entries give (9 - 1) / 4 + 1 = 3 rows, so the list is
            // three item heights tall.
            int rowCount = (filters.size() - 1) / 4 + 1;
            params.height = rowCount * itemHeight;
            recyclerView.setLayoutParams(params);
        }
    }

    public void resetSelect() {
        if (CollectionUtils.isEmpty(filters)) {
            return;
        }
        filterAdapter.resetSelection();
    }

    public ArrayList<String> getSelectIds() {
        if (CollectionUtils.isEmpty(filters)) {
            return new ArrayList<>();
        }
        ArrayList<String> selectList = new ArrayList<>();
        for (ReferenceFilter filter : filters) {
            // Entries with an empty ID are skipped, so if only such an entry is selected the list
            // comes back empty.
            if (filter.isSelect && !TextUtils.isEmpty(filter.id)) {
                selectList.add(filter.id);
            }
        }
        return selectList;
    }

    public ArrayList<String> getSelectNames() {
        if (CollectionUtils.isEmpty(filters)) {
            return new ArrayList<>();
        }
        ArrayList<String> selectList = new ArrayList<>();
        for (ReferenceFilter filter : filters) {
            // Unlike getSelectIds, this includes the names of entries without an ID.
            if (filter.isSelect) {
                selectList.add(filter.name);
            }
        }
        return selectList;
    }

    static class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemHolder>
            implements OnClickListener {

        private List<ReferenceFilter> filters;
        /**
         * While true, each bind makes the first entry the only selected one; it stays set until an
         * entry other than the first is clicked.
         */
        private boolean resetting;
        private int unselectedTextColor;
        /**
         * Number of selected entries other than the first; when it drops to zero, the first entry
         * is selected again.
         */
        private int selectedCount;

        FilterAdapter(List<ReferenceFilter> filters) {
            super();
            this.filters = filters;
            unselectedTextColor = ResourceUtils.getColor(R.color.color_262626);
        }

        /**
         * The list is not touched here; the rebind of rows after notifyDataSetChanged applies the
         * reset through the resetting flag.
         */
        void resetSelection() {
            if(CollectionUtils.isEmpty(filters))return;
            selectedCount = 0;
            resetting = true;
            notifyDataSetChanged();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ReferenceFilter filter = filters.get(position);
            if (resetting) {
                filter.isSelect = position == 0;
            }
            // The entry and its position are stored as tags for onClick to read back.
            holder.itemView.setTag(filter);
            holder.itemView.setTag(R.id.item_position, position);
            holder.itemView.setOnClickListener(this);
            holder.textView.setText(filter.name);
            holder.textView.setActivated(filter.isSelect);
            holder.textView.setTextColor(filter.isSelect ? Color.WHITE : unselectedTextColor);
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.reference_filter) {
                ReferenceFilter filter = (ReferenceFilter) v.getTag();
                Integer position = (Integer) (v.getTag(R.id.item_position));
                // Clicks without an entry tag or with a negative position are only tracked.
                if (filter == null || position < 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Toggled first; for the first entry, the reset then selects it again regardless
                // of the toggle.
                filter.isSelect = !filter.isSelect;
                if (position == 0) {
                    //点击的全部，取消其他的选择
                    selectedCount = 0;
                    resetSelection();
                } else {
                    resetting = false;
                    // Example: with one other entry selected, deselecting it brings the count to 0
                    // and reselects the first entry, and selecting any other entry clears the
                    // first.
                    if (filter.isSelect) {
                        selectedCount++;
                        filters.get(0).isSelect = false;
                    } else {
                        selectedCount--;
                        filters.get(0).isSelect = selectedCount == 0;
                    }
                    // Only the first row and the clicked row change, so just those two are
                    // redrawn.
                    notifyItemChanged(0);
                    notifyItemChanged(position);
                }
            }
            // Reached on every path except the early return, which makes the same call itself, so
            // each click is reported to the analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.reference_filter) TextView textView;

            ItemHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.holder_invest_filter_item, parent, false));
                textView = (TextView) itemView.findViewById(R.id.reference_filter);
            }
        }
    }
}
