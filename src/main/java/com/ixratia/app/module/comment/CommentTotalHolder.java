/*
 * Footer row under a reply group that shows the comment's child_total_string label. With no label,
 * it hides the text and divider and makes the row unclickable. With a label, it tags the row with
 * the comment and gives it the holder_look_all_comments id and the shared click listener, so the
 * fragment opens the thread. In both cases the row gets a background whose bottom corners are
 * rounded.
 */
package com.ixratia.app.module.comment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment2;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class CommentTotalHolder extends BaseViewHolder<Comment2> {
	@BindView(R.id.tv_look_all_reply)
	TextView tv_look_all_reply;
	@BindView(R.id.divider)
	View     divider;

	private final boolean useLightTheme;

	CommentTotalHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
		super(context, R.layout.holder_comment_total, parent, clickListener, false);
		useLightTheme = false;
	}

	public CommentTotalHolder(Context context, ViewGroup parent, @LayoutRes int layoutResId, View.OnClickListener clickListener) {
		super(context, layoutResId, parent, clickListener, false);
		useLightTheme = true;
	}

	@Override
	public void bind(Comment2 comment, int position) {
		if (comment == null) return;
		if (TextUtils.isEmpty(comment.child_total_string)) {
			tv_look_all_reply.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			// Clearing the listener, clickable flag and tag matters because recycled rows may
			// still carry them from an earlier bind that had a label.
			itemView.setOnClickListener(null);
			itemView.setClickable(false);
			itemView.setTag(null);
		} else {
			tv_look_all_reply.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			tv_look_all_reply.setText(comment.child_total_string);
			itemView.setTag(comment);
			itemView.setId(R.id.holder_look_all_comments);
			itemView.setOnClickListener(clickListener);
		}
		// The background is rebuilt on every bind, with its colour chosen by useLightTheme in the
		// same way as in CommentChildHolder.
		final GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(context, R.drawable.rect_262626);
		drawable.setColor(useLightTheme ? ResourceUtils.getColor(R.color.color_0DFFFFFF) : ResourceUtils.getColor(R.color.color_F5F5F5));
		int dp = ResourceUtils.dp(5);
		// Radii are given as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
		// only the two bottom corners get the dp(5) value.
		drawable.setCornerRadii(new float[]{0, 0, 0, 0, dp, dp, dp, dp});
		itemView.setBackgroundDrawable(drawable);

	}
}
