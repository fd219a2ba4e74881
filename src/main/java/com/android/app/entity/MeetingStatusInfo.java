/*
 * Serializable meeting status: a flag for whether a meeting can be arranged and a status string.
 */
package com.android.app.entity;

import java.io.Serializable;

public class MeetingStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when the field is never set.
     */
    private boolean canMeeting;
    private String meetingStatus;

	public boolean getCanMeeting() {
		return canMeeting;
	}
	public void setCanMeeting(boolean canMeeting) {
		this.canMeeting = canMeeting;
	}

	public String getMeetingStatus() {
		return meetingStatus;
	}
	public void setMeetingStatus(String meetingStatus) {
		this.meetingStatus = meetingStatus;
	}	
}
