/*
 * Divider row between comments; with hideDivider it is collapsed to GONE with its line's top
 * margin zeroed, and bind does nothing.
 */
package com.ixratia.app.module.comment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;

public class CommentDividerHolder extends BaseViewHolder<Object> {

    @BindView(R.id.v_comment_line)
    View                              v_comment_line;

    public CommentDividerHolder(ViewGroup parent,boolean hideDivider) {
        super(parent.getContext(),R.layout.holder_comment_divider,parent);
        // Hiding happens once at creation, so a holder's hidden state follows the adapter's
        // hideDivider and never changes on rebind.
        if (hideDivider){
            itemView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v_comment_line.getLayoutParams();
            layoutParams.topMargin = 0;
            v_comment_line.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bind(Object item, int position) {

    }
}
