/*
 * Response wrapper that adds an ActivityDataInfo payload to the fields of KrBaseEntity; data stays
 * null until setData runs.
 */
package com.android.app.entity;

public class ActivityEntity extends KrBaseEntity {
	public static final long serialVersionUID = 1L;
	private ActivityDataInfo data;
	
	public ActivityDataInfo getData() {
		return data;
	}

	public void setData(ActivityDataInfo data) {
		this.data = data;
	}

	
	
}
