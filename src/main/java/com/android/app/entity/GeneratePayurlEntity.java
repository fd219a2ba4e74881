/*
 * Response wrapper that adds a GeneratePayurlData payload, held in data, to KrBaseEntity.
 */
package com.android.app.entity;

public class GeneratePayurlEntity extends KrBaseEntity{
	
	public static final long serialVersionUID = 1L;
	
	private GeneratePayurlData data;

	public GeneratePayurlData getData() {
		return data;
	}

	public void setData(GeneratePayurlData data) {
		this.data = data;
	}

}
