/*
 * Shows one header row followed by the article rows. The header is built at bind time from
 * newsType and headerData, which callers set directly before notifying. setList replaces the
 * articles, and addList appends them with a range insert that accounts for the header. getCount
 * returns the number of articles only, while getItemCount also counts the header.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.search.SearchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合页列表：第 0 行是头部（newsType 1 标签、2 专栏、3 作者），其后每行一篇文章。
 * 文章行（article_item，tag 为 SearchInfo）和标签头部的关注按钮（tags_header_brief）点击交给 listener。
 */
public class PolyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ARTICLE = 1;

    private final Context context;
    private final View.OnClickListener listener;
    private final List<SearchInfo> list = new ArrayList<>();
    public int newsType;
    public boolean noMoreData;
    /**
     * Starts as an empty SearchInfo, so the header can be bound before real data arrives.
     */
    public SearchInfo headerData = new SearchInfo();

    public PolyAdapter(Context context, boolean noMoreData, View.OnClickListener listener) {
        this.context = context;
        this.noMoreData = noMoreData;
        this.listener = listener;
    }

    public void setList(List<SearchInfo> items) {
        list.clear();
        if (items != null) list.addAll(items);
        notifyDataSetChanged();
    }

    public void addList(List<SearchInfo> items) {
        // A null or empty page changes nothing and sends no notification.
        if (items == null || items.isEmpty()) return;
        // Adapter positions are shifted by the header; with 10 articles loaded, the new rows are
        // inserted from position 11.
        int start = list.size() + 1;
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * 已加载的文章数（不含头部）
     */
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ARTICLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_poly_header : R.layout.item_poly_article;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        if (position == 0) {
            TextView name = v.findViewById(R.id.poly_header_name);
            TextView brief = v.findViewById(R.id.poly_header_brief);
            TextView fav = v.findViewById(R.id.tags_header_brief);
            // Any newsType other than 1 or 2 is shown as an author header. Only the tag header can
            // show the follow button, and only when item_tags_can_click is set.
            if (newsType == 1) {
                name.setText(headerData.item_tags_name);
                brief.setText("");
                fav.setVisibility(headerData.item_tags_can_click ? View.VISIBLE : View.GONE);
                fav.setText(headerData.item_tags_fav ? "已关注" : "关注");
                fav.setOnClickListener(listener);
            } else if (newsType == 2) {
                name.setText(headerData.item_column_name);
                brief.setText(headerData.item_column_brief);
                fav.setVisibility(View.GONE);
            } else {
                name.setText(headerData.item_author_name);
                // Shows the author description, or the introduction when the description is empty.
                brief.setText(TextUtils.isEmpty(headerData.item_author_description)
                        ? headerData.item_author_introduction : headerData.item_author_description);
                fav.setVisibility(View.GONE);
            }
            return;
        }
        // Subtracts 1 for the header row at position 0.
        SearchInfo info = list.get(position - 1);
        ((TextView) v.findViewById(R.id.poly_item_title)).setText(info.title);
        ((TextView) v.findViewById(R.id.poly_item_summary)).setText(info.summary);
        // The shared listener can recognize an article row by its SearchInfo tag; the follow
        // button gets no tag here.
        v.setTag(info);
        v.setOnClickListener(listener);
    }
}
