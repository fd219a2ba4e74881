/*
 * Serializable container for a list of MessageNotificationList items; the list reference is stored
 * and returned as given and stays null until setList is called.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class MessageNotificationData implements Serializable {
	
	private static final long					serialVersionUID	= 1L;
	private List<MessageNotificationList>		list;
	
	public List<MessageNotificationList> getList() {
		return list;
	}
	
	public void setList(List<MessageNotificationList> list) {
		this.list = list;
	}
	
}
