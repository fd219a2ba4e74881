/*
 * Response wrapper holding a MeetingStatusInfo payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class MeetingStatusEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;

	private MeetingStatusInfo data;

	public MeetingStatusInfo getData() {
		return data;
	}

	public void setData(MeetingStatusInfo data) {
		this.data = data;
	}
	
}
