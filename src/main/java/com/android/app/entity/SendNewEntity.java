/*
 * Extends KrBaseEntity with a single SendEntity data payload and plain accessors.
 */
package com.android.app.entity;

public class SendNewEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private SendEntity data;

	public SendEntity getData() {
		return data;
	}

	public void setData(SendEntity data) {
		this.data = data;
	}

}
