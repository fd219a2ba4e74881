/*
 * Serializable set of unread and activity counters with a timestamp, stored through the xUtils
 * database.
 */
package com.android.app.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class MessageCountData implements Serializable{
	private static final long serialVersionUID = 1L;
    private int notice;
    private int inmail;
    private int follow;
    /**
     * Held as an int, not a boolean.
     */
    private int hasNewActivities;
    private long ts;
    private int unfollow;
    /**
     * Every instance carries the same id value "count", so in the database they all map to the
     * single key "count".
     */
    @Id
	private String count = "count";
    

	public int getNotice() {
		return notice;
	}
	public void setNotice(int notice) {
		this.notice = notice;
	}
	public int getInmail() {
		return inmail;
	}
	public void setInmail(int inmail) {
		this.inmail = inmail;
	}
	public int getFollow() {
		return follow;
	}
	public void setFollow(int follow) {
		this.follow = follow;
	}
	
	public int getUnfollow() {
		return unfollow;
	}
	public void setUnfollow(int unfollow) {
		this.unfollow = unfollow;
	}
	public int getHasNewActivities() {
		return hasNewActivities;
	}
	public void setHasNewActivities(int hasNewActivities) {
		this.hasNewActivities = hasNewActivities;
	}
	public long getTs() {
		return ts;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}

}
