/*
 * Shows a fixed empty-comments placeholder, forced visible and pushed 100dp down; bind does
 * nothing since the view has no per-item data.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class CommentDetailEmptyHolder extends BaseViewHolder<Comment> {

    public CommentDetailEmptyHolder(ViewGroup parent, View.OnClickListener listener) {
        super(R.layout.item_cmm_empty_light, parent, listener);
        itemView.setVisibility(View.VISIBLE);
        // The cast assumes the inflated item view already carries RecyclerView layout params.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.topMargin = ResourceUtils.dp(100);
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(Comment item, int position) {

    }
}
