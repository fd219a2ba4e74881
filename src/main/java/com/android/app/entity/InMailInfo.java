/*
 * Response wrapper carrying an InMailData payload on KrBaseEntity.
 */
package com.android.app.entity;

public class InMailInfo extends KrBaseEntity {
	public InMailData data;
	

	public InMailData getData() {
		return data;
	}

	public void setData(InMailData data) {
		this.data = data;
	}

}
