/*
 * Response wrapper holding an InmailSxData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class InmailSxEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;

	private InmailSxData data;

	public InmailSxData getData() {
		return data;
	}
	public void setData(InmailSxData data) {
		this.data = data;
	}

}
