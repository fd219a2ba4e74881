/*
 * Shows project rows followed by one footer row, whose text reflects the loading, error, empty-tip
 * or end state. setEarlyCompanies replaces the rows, addEarlyCompanies appends a page and advances
 * lastId, and setLoading and setError change the footer state; all four refresh the whole list.
 * Subclasses add rows above the items by overriding headerCount, which shifts item positions while
 * the footer stays last.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.NewsEarlyCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表：每个项目一行（名称、简介，点击打开它的文章，行的 tag 为 Integer id），最后一行为底部状态
 * （加载中 / 出错点击重试 / 空列表提示 / 没有更多）。lastId 为已加载的最后一个项目的 id。
 */
public class NewsProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; a subclass adds its own types and must choose values other than these.
     */
    static final int TYPE_ITEM = 0;
    static final int TYPE_FOOTER = 1;

    protected final Context context;
    protected final View.OnClickListener listener;
    private final List<NewsEarlyCompany> items = new ArrayList<>();
    private View.OnClickListener errorRetryListener;
    private boolean loading;
    private boolean error;
    private String tip;

    /**
     * Set by the caller; the footer uses it only when there is no error, no tip and no loading in
     * progress.
     */
    public boolean noMoreData;
    /**
     * Changed only by setSize, and never derived from the rows.
     */
    public int size;
    public int lastId;

    /** The third argument is false at both callers; nothing reads it. */
    public NewsProjectAdapter(Context context, View.OnClickListener listener, boolean unused) {
        this.context = context;
        this.listener = listener;
    }

    public void setErrorRetryListener(View.OnClickListener errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }

    public void setLoading() {
        loading = true;
        error = false;
        notifyDataSetChanged();
    }

    /**
     * Clears the state flags without notifying, so the footer changes only at its next bind.
     */
    public void reset() {
        loading = false;
        error = false;
        tip = null;
    }

    public void setSize(List<NewsEarlyCompany> list) {
        size = list == null ? 0 : list.size();
    }

    public void setEarlyCompanies(List<NewsEarlyCompany> list, String emptyTip) {
        items.clear();
        loading = false;
        error = false;
        // The tip is kept only when the new list is null or empty, so the footer shows emptyTip in
        // place of the loading or end text.
        tip = list == null || list.isEmpty() ? emptyTip : null;
        addEarlyCompanies(list);
    }

    public void addEarlyCompanies(List<NewsEarlyCompany> list) {
        loading = false;
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            // lastId comes from the last element of the page just added, so its id must be a
            // decimal integer string.
            lastId = Integer.parseInt(list.get(list.size() - 1).id);
        }
        notifyDataSetChanged();
    }

    /** isAll: the whole list failed, so the rows go and only the error row stays. */
    public void setError(boolean isAll, String msg) {
        if (isAll) {
            items.clear();
            // A full failure also sets lastId back to 0 along with clearing the rows.
            lastId = 0;
        }
        loading = false;
        error = true;
        tip = msg;
        notifyDataSetChanged();
    }

    protected int headerCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted; with no header and no items the list still has one
        // row, the footer.
        return headerCount() + items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_news_project_footer : R.layout.item_news_project;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView text = view.findViewById(R.id.tv_tip);
            // Footer priority: an error or a tip comes first, then loading, then the
            // end-or-loading text chosen by noMoreData.
            if (error || tip != null) {
                text.setText(tip);
            } else if (loading) {
                text.setText(R.string.news_project_loading);
            } else {
                text.setText(noMoreData ? R.string.news_project_no_more : R.string.news_project_loading);
            }
            // The footer is clickable only in the error state; null removes any listener left on a
            // recycled view.
            view.setOnClickListener(error ? errorRetryListener : null);
            return;
        }
        NewsEarlyCompany company = items.get(position - headerCount());
        ((TextView) view.findViewById(R.id.tv_title)).setText(company.name);
        ((TextView) view.findViewById(R.id.tv_brief)).setText(company.intro);
        // The row carries its id as an Integer tag for the shared click listener.
        view.setTag(Integer.valueOf(company.id));
        view.setOnClickListener(listener);
    }
}
