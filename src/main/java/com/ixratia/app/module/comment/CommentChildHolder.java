/*
 * Row holder for a reply nested under a top-level comment. bind builds one line of text from the
 * author's display name, an optional reply target and the content, then hands it to a
 * CommentReplyView together with the name and the click listener. The comment becomes the view's
 * tag so the fragment's click and long-click handlers can read it. The first reply in a group gets
 * a drawable background and a visible spacer above it; later replies get a flat colour and no
 * spacer.
 */
package com.ixratia.app.module.comment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.Comment2;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.CommentReplyView;
import com.ixratia.app.utils.ResourceUtils;

public class CommentChildHolder extends BaseViewHolder<Comment2> {
	@BindView(R.id.comment_space)
	View space;
	@BindView(R.id.comment_child)
	View child;
	@BindView(R.id.tv_content)
	CommentReplyView tv_content;

	/**
	 * False for the default layout and true when a caller supplies its own layout. It chooses
	 * between color_0DFFFFFF and color_F5F5F5 for the background.
	 */
	private final boolean useLightTheme;

	private final View.OnLongClickListener longClickListener;

	CommentChildHolder(Context context, ViewGroup parent, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		super(context, R.layout.holder_comment_child, parent, clickListener, false);
		useLightTheme = false;
		this.longClickListener = longClickListener;
	}

	public CommentChildHolder(Context context, ViewGroup parent, @LayoutRes int layoutResId, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		super(context, layoutResId, parent, clickListener, false);
		useLightTheme = true;
		this.longClickListener = longClickListener;
	}

	@Override
	public void bind(Comment2 comment, int position) {
		// Nothing is bound when there is no user, so a recycled row keeps whatever content it
		// showed before.
		if (comment == null || comment.user == null) return;
		String name;
		if (comment.isAuthor()) {
			name = ResourceUtils.getString(R.string.comment_author_suffix,comment.user.getName());
		}else {
			name = comment.user.getName();
		}
		String text;
		String replyPrefix;
		// If answer_level_one is 0 and the parent has a user, the text names both people: for
		// example, user A replying to user B becomes "A <reply marker> B：content". Otherwise it is
		// just "A：content".
		if (comment.answer_level_one == 0 &&
				comment.parent != null &&
				comment.parent.user != null) {
			replyPrefix = String.format("%s 回复 %s：",name,comment.parent.user.getName());
			text = replyPrefix + comment.content;
		} else {
			replyPrefix = String.format("%s：",name);
			text = replyPrefix + comment.content;
		}
		// The name is passed separately so the view can treat that part of the text on its own;
		// the author flag is also passed along.
		tv_content.setReplyText(text, name, clickListener, comment.isAuthor());
		tv_content.setTag(comment);
		tv_content.setOnLongClickListener(longClickListener);
		if (comment.isFirstChild) {
			// The drawable is cast to GradientDrawable so its fill colour can be set, which means
			// rect_comment must resolve to a shape drawable.
			GradientDrawable drawable = (GradientDrawable) ResourceUtils.getDrawable(context, R.drawable.rect_comment);
			drawable.setColor(useLightTheme ? ResourceUtils.getColor(R.color.color_0DFFFFFF) : ResourceUtils.getColor(R.color.color_F5F5F5));
			child.setBackgroundDrawable(drawable);
			space.setVisibility(View.VISIBLE);
		} else {
			child.setBackgroundColor(useLightTheme ? ResourceUtils.getColor(R.color.color_0DFFFFFF) : ResourceUtils.getColor(R.color.color_F5F5F5));
			space.setVisibility(View.GONE);
		}
	}
}
