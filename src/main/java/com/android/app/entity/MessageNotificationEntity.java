/*
 * Holds a MessageNotificationData payload on a KrBaseEntity subclass; data stays null until
 * setData is called.
 */
package com.android.app.entity;

/**
 * 消息通知
 */
public class MessageNotificationEntity extends KrBaseEntity {
	
	private static final long				serialVersionUID	= 1L;
	private MessageNotificationData			data;
	
	public MessageNotificationData getData() {
		return data;
	}
	
	public void setData(MessageNotificationData data) {
		this.data = data;
	}
	
}
