/*
 * Response wrapper holding a MeetingData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class MeetingEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;

	private MeetingData data;

	public MeetingData getData() {
		return data;
	}

	public void setData(MeetingData data) {
		this.data = data;
	}
	

}
