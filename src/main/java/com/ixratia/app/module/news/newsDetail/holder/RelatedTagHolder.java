/*
 * Renders a list of Tag as one plain TextView per tag inside a LinearLayout. Each TextView carries
 * its Tag and the shared click listener, so the page learns which tag was tapped from the view's
 * tag.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Tag;
import com.ixratia.app.ui.holder.BaseViewHolder;

import java.util.List;

/**
 * 相关标签：每个标签一个文字，点击交给页面（tag 为标签）
 */
public class RelatedTagHolder extends BaseViewHolder<List<Tag>> {

    LinearLayout layout_tags;

    public RelatedTagHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(context, R.layout.holder_related_tag, parent, listener, false);
        layout_tags = itemView.findViewById(R.id.layout_tags);
    }

    @Override
    public void bind(List<Tag> tags, int position) {
        // The container is cleared before the null check, so a reused holder never shows old tags,
        // and a null or empty list leaves it empty.
        layout_tags.removeAllViews();
        if (tags == null) return;
        for (Tag tag : tags) {
            // New TextViews with default styling are created on every bind.
            TextView view = new TextView(context);
            view.setText(tag.name);
            view.setTag(tag);
            view.setOnClickListener(clickListener);
            layout_tags.addView(view);
        }
    }
}
