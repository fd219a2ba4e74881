/*
 * Adds one optional header row of tag buttons to NewsProjectAdapter. headerCount is 1 only when
 * the tag list is non-empty, which moves every project row down by one while the footer stays
 * last. Tag views and project rows share the same click listener, with a Pair tag on tag views and
 * an Integer tag on project rows.
 */
package com.ixratia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.NewsProjectTag;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsProjectAdapter with a first row of project tags once they are set; each tag view (R.id.project_tag) carries
 * a Pair of its name and the tag to list.
 */
public class NewsProjectAdapterWithTags extends NewsProjectAdapter {

    /**
     * Value 2 keeps this type distinct from the base item and footer types.
     */
    private static final int TYPE_TAGS = 2;
    private final List<NewsProjectTag> tags = new ArrayList<>();

    public NewsProjectAdapterWithTags(Context context, View.OnClickListener listener, boolean unused) {
        super(context, listener, unused);
    }

    public void setProjectTag(List<NewsProjectTag> projectTags) {
        tags.clear();
        if (projectTags != null) {
            tags.addAll(projectTags);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int headerCount() {
        // Example: 3 tags and 5 projects give 7 rows, with the tags at 0, the projects at 1 to 5
        // and the footer at 6.
        return tags.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes before the footer check; with tags and no projects, position 0 is
        // the tag row and position 1 is the footer.
        return position < headerCount() ? TYPE_TAGS : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_TAGS) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_project_tags, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_TAGS) {
            super.onBindViewHolder(holder, position);
            return;
        }
        LinearLayout row = holder.itemView.findViewById(R.id.ll_tags);
        // A recycled row may still hold older tag views, so it is emptied and rebuilt from the
        // current tags on every bind.
        row.removeAllViews();
        for (NewsProjectTag tag : tags) {
            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_news_project_tag, row, false);
            view.setText(tag.getName());
            // Both halves of the Pair hold the tag name.
            view.setTag(new Pair<>(tag.getName(), tag.getName()));
            view.setOnClickListener(listener);
            row.addView(view);
        }
    }
}
