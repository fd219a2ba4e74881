/*
 * Shows the newest-audio module as a horizontal RecyclerView with one column per inner list. bind
 * copies the outer list into columns and redraws. ColumnAdapter builds each column as a vertical
 * LinearLayout with one row holder per WidgetAudioInfo. All column lookups go through
 * getColumnData. The public helpers let the page read the first fully visible column and its first
 * audio.
 */
package com.ixratia.app.module.common.templateholder.recom;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐流 最新音频模块：横向分栏，每栏一组 WidgetAudioInfo（音频 / 快讯 / 听单）。
 * 推荐页按第一个完整可见的栏做曝光统计。
 */
public class TemplateNewestAudioVH extends BaseViewHolder<List<List<WidgetAudioInfo>>> {

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    /**
     * Shared by bind, ColumnAdapter and the position helpers. Replaced wholesale on each bind.
     */
    private final List<List<WidgetAudioInfo>> columns = new ArrayList<>();

    public TemplateNewestAudioVH(ViewGroup parent) {
        super(R.layout.item_hm_recommend_newest_audio, parent);
        recyclerView = itemView.findViewById(R.id.item_recommend_audio_rv);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ColumnAdapter());
    }

    @Override
    public void bind(List<List<WidgetAudioInfo>> data, int position) {
        columns.clear();
        if (data != null) {
            columns.addAll(data);
        }
        // The whole adapter redraws because the set of columns is replaced at once.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 第一个完整可见的栏，没有时为 RecyclerView.NO_POSITION
     */
    public int getFirstCompleteVisibleViewPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * 该栏的音频列表，位置越界时为空列表
     */
    public List<WidgetAudioInfo> getColumnData(int position) {
        // Negative or too-large positions and null columns return a new empty list. For example,
        // with 2 columns, positions -1 (NO_POSITION) and 2 both give an empty list.
        if (position < 0 || position >= columns.size() || columns.get(position) == null) {
            return new ArrayList<>();
        }
        return columns.get(position);
    }

    /**
     * 该栏的第一条音频，没有时为 null
     */
    public WidgetAudioInfo getFirstWidgetAudio(int position) {
        List<WidgetAudioInfo> column = getColumnData(position);
        // Null both for an empty column and for any position getColumnData rejects.
        return column.isEmpty() ? null : column.get(0);
    }

    /**
     * 每栏一列竖排的音频：音频用 NewestAudioStyleVH，文章 / 快讯（听单）用 NewestArticleStyleVH
     */
    private class ColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Columns are built in code. The empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout column = (LinearLayout) holder.itemView;
            // A recycled column is emptied first, and new row holders are made on every bind, so
            // old rows never linger.
            column.removeAllViews();
            List<WidgetAudioInfo> audios = getColumnData(position);
            for (int i = 0; i < audios.size(); i++) {
                // Audio type 1 gets the audio style and any other type the article style. Each row
                // is bound with its index in the column and added in order.
                BaseViewHolder<WidgetAudioInfo> row = audios.get(i).getAudioType() == 1
                        ? new NewestAudioStyleVH(column, null) : new NewestArticleStyleVH(column, null);
                row.bind(audios.get(i), i);
                column.addView(row.itemView);
            }
        }

        @Override
        public int getItemCount() {
            // One column per inner list, including null ones, which getColumnData turns into empty
            // columns.
            return columns.size();
        }
    }
}
