/*
 * Click listener for the row at a captured position: with no tag it sets that item's operation to
 * 3 and redraws, otherwise it passes the String tag to sendMessage with false.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.ixratia.app.util.ClickUtils;

class SystemMsgAdapter$3 implements View.OnClickListener {
	SystemMsgAdapter$3(SystemMsgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	final SystemMsgAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
			// A non-String tag would make this cast throw, since only null is handled separately.
			if (v.getTag() == null) {
				adapter.list.get(position).setOperation(3);
				adapter.notifyDataSetChanged();
			} else {
				adapter.sendMessage((String) v.getTag(), position, false);
			}
		
	}
}
