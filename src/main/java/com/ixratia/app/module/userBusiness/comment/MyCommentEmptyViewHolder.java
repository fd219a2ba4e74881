/*
 * Empty-state holder for the user's comment list; it reuses EmptyViewHolder and sets the comment
 * placeholder image.
 */
package com.ixratia.app.module.userBusiness.comment;

import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.EmptyViewHolder;

public class MyCommentEmptyViewHolder extends EmptyViewHolder {

    public MyCommentEmptyViewHolder(ViewGroup vg) {
        super(vg);
        setIvEmptyIcon(R.drawable.img_comment_default);
    }
}
