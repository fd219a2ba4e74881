/*
 * Link listener for system messages that opens PersonActivity when the link tag's type is 0,
 * passing its id converted with String.valueOf; any other type does nothing.
 */
package com.ixratia.app.adapter;

import android.view.View;

import com.android.app.entity.MessageNotificationList;
import com.ixratia.app.activity.PersonActivity;

class SystemMsgAdapter$1 extends SystemMsgAdapter.BaseClickListener {
	SystemMsgAdapter$1(SystemMsgAdapter adapter,
			MessageNotificationList.SystemMessageLinkTag linkTag) {
		super();
		this.adapter = adapter;
		this.linkTag = linkTag;
	}

	final SystemMsgAdapter adapter;
	final MessageNotificationList.SystemMessageLinkTag linkTag;

	@Override
	public void onClick(View v) {
		if (linkTag.getType() == 0) {
			// 跳转到人物详情页
			PersonActivity.startToPersonActivity(adapter.context,
					String.valueOf(linkTag.getId()));
		}
	}
}
