/*
 * Adapts the presenter's flat comment row list to view holders. Each row's listItemType picks a
 * title, divider or empty-state holder, and any other row becomes a full comment holder with click
 * and long-click listeners. Partial rebinds with payloads reach comment holders only.
 */
package com.ixratia.app.module.comment.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.module.comment.CommentDetailEmptyHolder;
import com.ixratia.app.module.comment.CommentDividerHolder;
import com.ixratia.app.module.comment.CommentHolder;
import com.ixratia.app.module.comment.CommentTitleHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

class CommentListAdapter extends BaseRefreshLoadMoreAdapter<Comment> {

	private static final int TYPE_COMMENT = 1;

	private final View.OnClickListener clickListener6;

	private final View.OnLongClickListener longClickListener;

	CommentListAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
		super(context, true);
		this.clickListener6 = clickListener;
		this.longClickListener = longClickListener;
		minCountShowFooter = 1;
	}

	@Override
	protected int getItemType(int position) {
		// Returns -2 for an empty list before list.get is reached.
		if (StringUtils.isEmpty(list)) {
			return -2;
		}
		// 1000: 标题，1004: 分割线，1005: 空评论
		if (list.get(position).listItemType == 1000) {
			return 1000;
		} else if (list.get(position).listItemType == 1004) {
			return 1004;
		} else if (list.get(position).listItemType == 1005) {
			return 1005;
		}
		return TYPE_COMMENT;
	}

	@Override
	protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1000:
				return new CommentTitleHolder(parent);
			case 1005:
				// The empty-state holder shares the comment click listener.
				return new CommentDetailEmptyHolder(parent, clickListener6);
			case 1004:
				return new CommentDividerHolder(parent, false);
			// Every view type not listed above, TYPE_COMMENT included, gets a CommentHolder.
			default:
				return new CommentHolder(parent, clickListener6, longClickListener);
		}
	}

	@Override
	protected void bindItem(BaseViewHolder holder, int position) {
		// Divider and empty-state holders get no per-position bind here; only titles and comments
		// are filled from their row.
		if (holder instanceof CommentTitleHolder) {
			holder.bind(getItemInfo(position), position);
		} else if (holder instanceof CommentHolder) {
			((CommentHolder)holder).bindDetailComment(getItemInfo(position), position);
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
		// Without payloads the base class does a full bind. With payloads only comment holders
		// refresh from them, and other holders are left as they are.
		if (StringUtils.isEmpty(payloads)) {
			super.onBindViewHolder(holder, position, payloads);
		} else if (holder instanceof CommentHolder) {
			holder.bindPayloads(getItemInfo(position), payloads, position);
		}
	}
}
