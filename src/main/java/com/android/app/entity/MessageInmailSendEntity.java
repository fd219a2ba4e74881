/*
 * Holds the MessageInmailSendData payload for the send path on a KrBaseEntity subclass, with one
 * field and plain accessors.
 */
package com.android.app.entity;

// 发送inmail
public class MessageInmailSendEntity extends KrBaseEntity {
	
	private static final long		serialVersionUID	= 1L;
	private MessageInmailSendData	data;
	
	public MessageInmailSendData getData() {
		return data;
	}
	
	public void setData(MessageInmailSendData data) {
		this.data = data;
	}
}
