/*
 * Holds a MessageInmailUidData payload on a KrBaseEntity subclass; the single field is read and
 * replaced through plain accessors.
 */
package com.android.app.entity;

// 获取最新界面每个联系人最近的下一页inmail数量
public class MessageInmailUidEntity extends KrBaseEntity {
	
	private static final long		serialVersionUID	= 1L;
	private MessageInmailUidData	data;
	
	public MessageInmailUidData getData() {
		return data;
	}
	
	public void setData(MessageInmailUidData data) {
		this.data = data;
	}
}
