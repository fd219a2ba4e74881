/*
 * Response wrapper holding a MessageCountData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class MessageCountEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private MessageCountData data;
	public MessageCountData getData() {
		return data;
	}
	public void setData(MessageCountData data) {
		this.data = data;
	}
	

}
