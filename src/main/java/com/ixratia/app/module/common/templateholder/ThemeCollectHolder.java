/*
 * Shows a themed collection as a heading plus a nested list of theme widgets. bind sets the
 * heading, using a default string when the material has none, and hands the category list to a
 * CategoryAdapter. That adapter keeps its own copy of the list and makes a ThemeWidgetHolder for
 * each entry, sharing the click listener given at construction.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeCollectHolder extends BaseViewHolder<FeedFlowInfo> {

    @BindView(R.id.recycle_view) ItemRecyclerView recycle_view;
    @BindView(R.id.tv_top_mark) TextView tv_top_mark;

    private CategoryAdapter adapter;

    public ThemeCollectHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_theme_collect, parent, listener);
        // One adapter per holder, reused on every bind, so rebinding swaps its data rather than
        // the adapter.
        adapter = new CategoryAdapter(listener);
        recycle_view.setAdapter(adapter);
    }

    @Override
    public void bind(FeedFlowInfo data, int position) {
        // Missing material or an empty category list returns early, leaving the previous heading
        // and items.
        if (data == null || data.getTemplateMaterial() == null || EmptyUtils.isEmpty(data.getTemplateMaterial().categoryList)) return;
        tv_top_mark.setText((EmptyUtils.isEmpty(data.getTemplateMaterial().topMark)) ? ResourceUtils.getString(R.string.top_mark_focus_today) : data.getTemplateMaterial().topMark);
        if (EmptyUtils.notEmpty(data.getTemplateMaterial().categoryList))
            adapter.setData(data.getTemplateMaterial().categoryList);
    }

    /**
     * Feeds ThemeWidgetInfo entries to the nested list, passing the shared click listener to each
     * widget holder.
     */
    static class CategoryAdapter extends RecyclerView.Adapter<ThemeWidgetHolder> {
        private List<ThemeWidgetInfo> widgets;
        private View.OnClickListener clickListener;

        CategoryAdapter(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @NonNull
        @Override
        public ThemeWidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThemeWidgetHolder(parent, clickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeWidgetHolder holder, int position) {
            // Positions outside the list are skipped, leaving the holder as it was.
            if (EmptyUtils.notEmpty(widgets) && position >= 0 && position < widgets.size()) {
                holder.bind(widgets.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // Shows zero items until setData is first called.
            return (widgets == null) ? 0 : widgets.size();
        }

        /**
         * Copies the entries into its own list, so later changes to the caller's list don't reach
         * the adapter until setData runs again.
         */
        public void setData(List<ThemeWidgetInfo> widgets) {
            if (this.widgets == null) this.widgets = new ArrayList<>();
            this.widgets.clear();
            this.widgets.addAll(widgets);
            // Redraws all items, since the whole list may have changed.
            notifyDataSetChanged();
        }
    }
}
