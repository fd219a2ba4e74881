/*
 * Holds a MessageSendData payload on a KrBaseEntity subclass through one field with plain
 * accessors.
 */
package com.android.app.entity;

// 发送通知
public class MessageSendEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	private MessageSendData		data;
	
	public MessageSendData getData() {
		return data;
	}
	
	public void setData(MessageSendData data) {
		this.data = data;
	}
}
