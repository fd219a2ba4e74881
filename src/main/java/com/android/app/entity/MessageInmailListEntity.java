/*
 * Holds one MessageInmailData payload under a KrBaseEntity subclass, read and replaced through
 * getData and setData.
 */
package com.android.app.entity;

public class MessageInmailListEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	private MessageInmailData	data;
	
	public MessageInmailData getData() {
		return data;
	}
	
	public void setData(MessageInmailData data) {
		this.data = data;
	}
	
}
