/*
 * Lays out the discover columns as swipeable pages of at most six, each page a three-column grid
 * backed by ColumnGridAdapter with the shared click listener. bind rebuilds every page on each
 * call. The ViewPager adapter and the indicator are created on the first bind; after that they
 * only receive the new page list.
 */
package com.ixratia.app.module.tabFound.holder;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Columns;
import com.ixratia.app.ui.adapter.ViewAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.SimpleCircleIndicator;
import com.ixratia.app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundColumnHolder extends BaseViewHolder<List<Columns>> {

    @BindView(R.id.viewPager) ViewPager mViewPager;
    @BindView(R.id.indicator) SimpleCircleIndicator mIndicator;
    private ViewAdapter adapter;

    public FoundColumnHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_found_column, parent, clickListener, false);
    }

    @Override
    public void bind(List<Columns> data, int position) {
        // For 14 columns this gives 3 pages holding items 0-5, 6-11 and 12-13; an empty list gives
        // no pages.
        int pages = (int) Math.ceil(data.size() / 6.0);
        // 页卡视图集合
        List<GridView> views = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            GridView gridView = (GridView) ResourceUtils.inflate(context, R.layout.item_project_tag_grid);
            gridView.setNumColumns(3);
            int start = i * 6;
            // end is capped at the list size, so the last page may be partial.
            int end = start + 6 > data.size() ? data.size() : start + 6;
            gridView.setAdapter(new ColumnGridAdapter(context, data.subList(start, end), clickListener));
            views.add(gridView);
        }

        if (adapter == null) {
            adapter = new ViewAdapter(context, views);
            mViewPager.setAdapter(adapter);
            mIndicator.setViewPager(mViewPager);
        } else {
            adapter.setList(views);
            mIndicator.notifyDataSetChanged();
        }
    }
}
