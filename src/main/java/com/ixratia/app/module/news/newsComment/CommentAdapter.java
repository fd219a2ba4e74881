/*
 * Supplies the rows of the article comment list on top of the shared refresh/load-more adapter.
 * Every row holder gets the click listener handed to the constructor, which CommentFragment passes
 * as itself. bind() fills one row from a CommentItem, marking author comments and colouring reply
 * prefixes, and stores the item as the row's tag.
 */
package com.ixratia.app.module.news.newsComment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ImageLoader;

public class CommentAdapter extends BaseRefreshLoadMoreAdapter<CommentItem> {

	private View.OnClickListener listener;

	public CommentAdapter(Context context, View.OnClickListener listener) {
		super(context, null, false);
		this.listener = listener;
	}

	@Override
	protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		// All holders share the single listener, so clicks from every row reach the same handler.
		return new CommentViewHolder(context, R.layout.item_comment, parent, listener);
	}

	static class CommentViewHolder extends BaseViewHolder<CommentItem> {

		@BindView(R.id.avatar)
		ImageView mAvatarView;
		@BindView(R.id.author)
		ImageView mAuthorView;
		@BindView(R.id.name)
		TextView mNameView;
		@BindView(R.id.time)
		TextView mTimeView;
		@BindView(R.id.content)
		TextView mContentView;

		CommentViewHolder(Context context, @LayoutRes int resId, ViewGroup parent, View.OnClickListener listener) {
			super(context, resId, parent, listener);
		}

		@Override
		public void bind(CommentItem item) {
			// The avatar is loaded into mAvatarView cropped to a circle.
			ImageLoader.instance().disCropCircle(context, item.getAvatar(), mAvatarView);
			boolean isAuthor = item.isAuthor();
			mAuthorView.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
			String name = item.getName();
			// Author rows show the badge, wrap the name in the comment_author_suffix format and
			// disable the name view; other rows hide the badge and keep the raw name.
			if (isAuthor) {
				name = context.getString(R.string.comment_author_suffix, name);
			}
			mNameView.setText(name);
			mNameView.setEnabled(!isAuthor);
			mTimeView.setText(item.getTime());
			String content = item.getContent();
			String reply = item.getReply();
			// A null or empty reply means a plain comment; any other reply text is shown in front
			// of the content.
			boolean isReply = !TextUtils.isEmpty(reply);
			if (isReply) {
				// Example: reply "@Ann " and content "hi" give "@Ann hi", with the minor font
				// colour on characters 0 to 5, so only the reply prefix is tinted.
				SpannableStringBuilder spanned = new SpannableStringBuilder(content);
				spanned.insert(0, reply);
				int fontColor = context.getResources().getColor(R.color.font_app_minor);
				spanned.setSpan(new ForegroundColorSpan(fontColor), 0, reply.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				mContentView.setText(spanned);
			} else {
				mContentView.setText(content);
			}
			// The item travels with the row view so a click handler can read the clicked comment
			// back through getTag().
			itemView.setTag(item);
		}
	}
}
