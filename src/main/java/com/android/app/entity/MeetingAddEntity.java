/*
 * Response wrapper holding a list of MeetingAddInfo entries in data on KrBaseEntity.
 */
package com.android.app.entity;

import java.util.List;

public class MeetingAddEntity extends KrBaseEntity {
	
	private static final long serialVersionUID = 1L;
	
	  private List<MeetingAddInfo> data;

	public List<MeetingAddInfo> getData() {
		return data;
	}

	public void setData(List<MeetingAddInfo> data) {
		this.data = data;
	}

}
