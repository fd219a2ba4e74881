/*
 * Connects a comment row's views to the fields of CommentAdapter.CommentViewHolder and clears them
 * again. The constructor looks up each view in the inflated row and assigns it to the holder.
 * unbind() nulls those fields and may be called only once per binding.
 */
package com.ixratia.app.module.news.newsComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CommentAdapter$CommentViewHolder_ViewBinding<T extends CommentAdapter.CommentViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public CommentAdapter$CommentViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup requires the view to exist and be of the given class; the quoted field name
		// is only used in the error raised when it is not.
		target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'",
				ImageView.class);
		target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthorView'",
				ImageView.class);
		target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
		target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
		target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind() finds target already null and fails here rather than silently doing
		// nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mAvatarView = null;
		target.mAuthorView = null;
		target.mNameView = null;
		target.mTimeView = null;
		target.mContentView = null;

		// Dropping the target is what marks this binding as spent for the check above.
		this.target = null;
	}
}
