/*
 * Response wrapper carrying a list of MeetingArrangmentData entries on KrBaseEntity.
 */
package com.android.app.entity;

import java.util.List;

public class MeetingArrangment extends KrBaseEntity {
	public List<MeetingArrangmentData> data;

	public List<MeetingArrangmentData> getData() {
		return data;
	}

	public void setData(List<MeetingArrangmentData> data) {
		this.data = data;
	}

}
