/*
 * Binds message rows from MessageInmailListData onto the focus_item layout, like the chat list but
 * with a top divider on the first row and an unread-count badge. allRead clears every entry's
 * unread count in the shared list and refreshes all rows.
 */
package com.ixratia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.app.entity.MessageInmailListData;
import com.ixratia.app.R;
import com.ixratia.app.base.ViewFinder;
import com.ixratia.app.util.ClickUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.widget.CircleImageView;
import com.ixratia.app.widget.typeface.KrTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageFocusAdapter extends KrBaseAdapter<MessageInmailListData> {

	public MessageFocusAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewUtils.inflate(R.layout.focus_item);
		}
		MessageInmailListData info = list.get(position);

		if (info != null) {
			CircleImageView img = ViewFinder.get(convertView, R.id.img);
			KrTextView name = ViewFinder.get(convertView, R.id.name);
			KrTextView content = ViewFinder.get(convertView, R.id.content);
			KrTextView time = ViewFinder.get(convertView, R.id.time);
			KrTextView count = ViewFinder.get(convertView, R.id.count);

			ImageView top_line = ViewFinder.get(convertView, R.id.top_line);
			// Only the first row shows the top divider.
			if (position == 0) {
				top_line.setVisibility(View.VISIBLE);
			} else {
				top_line.setVisibility(View.GONE);
			}

			// With no user map, the avatar and name are not set at all on this row.
			if (info.getUserMap() != null) {
				ImageLoader.getInstance().displayImage(
						info.getUserMap().getAvatar(), img,
						ImageOptions.displayOptions);
			}
			if (info.getUserMap() != null) {
				name.setText(info.getUserMap().getName());
			}
			content.setText(info.getContent());
			// Zero unread hides the badge, and counts above 99 are capped: 150 shows "99+" while
			// 42 shows "42".
			if (info.getUnReadCnt() == 0) {
				count.setVisibility(View.GONE);
			} else {
				count.setVisibility(View.VISIBLE);
				if (info.getUnReadCnt() > 99) {
					count.setText("99+");
				} else {
					count.setText(info.getUnReadCnt() + "");
				}
			}
			time.setText(ClickUtils.formatShowTime(info.getCreateDate()));

		}
		return convertView;
	}

	/**
	 * Sets the unread count to 0 on each non-null entry, then one full refresh hides every badge.
	 */
	public void allRead() {
		for (MessageInmailListData data : list) {
			if (data != null) {
				data.setUnReadCnt(0);
			}
		}
		notifyDataSetChanged();
	}
}
