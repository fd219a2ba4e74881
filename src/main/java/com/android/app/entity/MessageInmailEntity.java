/*
 * Wraps one MessageInmailData payload in a KrBaseEntity subclass, held in a single field with
 * plain accessors.
 */
package com.android.app.entity;

public class MessageInmailEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	
	private MessageInmailData	data;
	
	public MessageInmailData getData() {
		return data;
	}
	
	public void setData(MessageInmailData data) {
		this.data = data;
	}
	
}
