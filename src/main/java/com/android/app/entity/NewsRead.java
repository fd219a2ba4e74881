/*
 * Records whether one feed item, keyed by feedId through the xUtils @Id annotation, has been read,
 * along with its column id; a no-argument constructor is provided alongside the three-value one.
 */
package com.android.app.entity;

import com.lidroid.xutils.db.annotation.Id;

public class NewsRead {
	@Id
	public String feedId;
	public boolean isRead;
	public String columnId;
	
	public NewsRead() {
		super();
	}
	
	public NewsRead(String feedId, boolean isRead, String columnId) {
		super();
		this.feedId = feedId;
		this.isRead = isRead;
		this.columnId = columnId;
	}
	
	public String getFeedId() {
		return feedId;
	}
	
	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	
	public boolean isRead() {
		return isRead;
	}
	
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	
	public String getColumnId() {
		return columnId;
	}
	
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
}
