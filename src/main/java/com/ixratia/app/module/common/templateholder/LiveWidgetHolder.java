/*
 * Shows a titled horizontal list of live widgets inside a feed row. The constructor creates one
 * adapter and one layout manager for the holder. Each bind sets the heading, allows sideways
 * scrolling only when there are at least two widgets, and hands the widget list to the adapter,
 * which copies it and redraws.
 */
package com.ixratia.app.module.common.templateholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.ItemRecyclerView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveWidgetHolder extends BaseViewHolder<FeedFlowInfo> {
    @BindView(R.id.tv_top_mark)
    TextView tv_top_mark;

    @BindView(R.id.recycle_view)
    ItemRecyclerView recycle_view;
    private HorizontalLayoutManager layoutManager;
    private LiveWidgetAdapter adapter;

    public LiveWidgetHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.holder_theme_collect, parent, listener);
        adapter = new LiveWidgetAdapter(listener);
        recycle_view.setAdapter(adapter);
        // The layout manager is attached to the list in bind, not here.
        layoutManager = new HorizontalLayoutManager(parent.getContext());
    }

    @Override
    public void bind(FeedFlowInfo info, int position) {
        // Missing material or an empty widget list leaves the row showing its previous heading and
        // items.
        if (info == null || info.getTemplateMaterial() == null || EmptyUtils.isEmpty(info.getTemplateMaterial().widgetList)) {
            return;
        }
        // An empty topMark falls back to the default recommended-live heading.
        tv_top_mark.setText(EmptyUtils.isEmpty(info.getTemplateMaterial().topMark)
                ? ResourceUtils.getString(R.string.top_mark_recommend_live)
                : info.getTemplateMaterial().topMark);
        List<WidgetListInfo> list = info.getTemplateMaterial().widgetList;
        if (EmptyUtils.notEmpty(list)) {
            // With one widget the list cannot scroll sideways; with two or more it can.
            layoutManager.setScrollable((list.size() > 1));
            recycle_view.setLayoutManager(layoutManager);
            adapter.setData(info.getTemplateMaterial().widgetList);
        }
    }

    static class LiveWidgetAdapter extends RecyclerView.Adapter<LiveWidgetItemHolder> {
        private List<WidgetListInfo> widgets;
        private View.OnClickListener listener;

        LiveWidgetAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public LiveWidgetItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new LiveWidgetItemHolder(parent, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull LiveWidgetItemHolder holder, int position) {
            // Positions outside the current list are skipped, leaving the item view as it was.
            if (!EmptyUtils.notEmpty(widgets) || (position < 0) || (position >= widgets.size())) {
                return;
            }
            holder.bind(widgets.get(position), position, widgets.size());
        }

        @Override
        public int getItemCount() {
            return widgets == null ? 0 : widgets.size();
        }

        public void setData(final List<WidgetListInfo> items) {
            if (widgets == null) {
                widgets = new ArrayList<>();
            }
            // The items are copied into the adapter's own list, so later changes to the caller's
            // list appear only after the next setData.
            widgets.clear();
            widgets.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps a horizontal orientation and lets scrolling be switched off.
     */
    static class HorizontalLayoutManager extends LinearLayoutManager {
        private boolean horizontalScroll;

        HorizontalLayoutManager(final Context context) {
            super(context);
        }

        void setScrollable(boolean enabled) {
            horizontalScroll = enabled;
        }

        @Override
        public boolean canScrollHorizontally() {
            return horizontalScroll;
        }

        @Override
        public void setOrientation(int orientation) {
            // Any requested orientation is replaced by HORIZONTAL, including the one set by the
            // one-argument LinearLayoutManager constructor, so the list never lays out vertically.
            super.setOrientation(HORIZONTAL);
        }
    }
}
