/*
 * Represents one feed item in a news list, stored through xUtils annotations with feedId as its
 * key. Three embedded objects, user, tv and activity, each have a twin string field holding their
 * JSON, and the setters keep each pair in step: setting the object serializes it with
 * JsonUtils.toJsonString, and setting the string parses it back with JsonUtils.parseObject. The
 * fields are public, so assigning them directly skips that syncing and can leave a pair
 * disagreeing.
 */
package com.android.app.entity;

import com.ixratia.app.util.JsonUtils;
import com.lidroid.xutils.db.annotation.Id;

public class NewsData {
	// 实体对象及其JSON字符串形式
	public User				user;
	public String			userString;
	public AllTv			tv;
	public String			tvString;
	public AllActivity		activity;
	public String			allActivityString;
	private AdvertisingList	advertisingList;	// 广告数据
	@Id
	public String	feedId;
	public long		publishTime;
	public String	featureImg;
	public int		commentCount;
	public String	columnName;									// 栏目名称
	/**
	 * Defaults to "article" when nothing ever sets a type.
	 */
	public String	type			= "article";	// 数据类型
	public String	title;										// 文章名称（标题）
	public String	columnId;
	private boolean		homeType	= false;
	public boolean isRead;

	public boolean getHomeType() {
		return homeType;
	}

	public void setHomeType(boolean homeType) {
		this.homeType = homeType;
	}

	public AdvertisingList getAdvertisingList() {
		return advertisingList;
	}

	public void setAdvertisingList(AdvertisingList advertisingList) {
		this.advertisingList = advertisingList;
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

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public int getCommentCount() {
		return commentCount;
	}
	
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	
	public String getFeatureImg() {
		return featureImg;
	}
	
	public void setFeatureImg(String featureImg) {
		this.featureImg = featureImg;
	}
	
	public long getPublishTime() {
		return publishTime;
	}
	
	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public AllActivity getActivity() {
		return activity;
	}
	
	public void setActivity(AllActivity activity) {
		this.activity = activity;
		// A null activity leaves allActivityString untouched, so the string can still hold the
		// previous activity's JSON and be parsed back into it later.
		if (activity != null) {
			allActivityString = JsonUtils.toJsonString(activity);
		}
	}
	
	public String getAllActivityString() {
		return allActivityString;
	}
	
	public void setAllActivityString(String allActivityString) {
		this.allActivityString = allActivityString;
		// After a non-null call, getActivity returns the object parsed from this string; a null
		// string keeps whatever activity was there before.
		if (allActivityString != null) {
			activity = JsonUtils.parseObject(allActivityString, AllActivity.class);
		}
	}
	
	public AllTv getTv() {
		return tv;
	}
	
	public void setTv(AllTv tv) {
		this.tv = tv;
		// Same one-way null rule as setActivity: a null tv leaves tvString as it was.
		if (tv != null) {
			tvString = JsonUtils.toJsonString(tv);
		}
	}
	
	public String getTvString() {
		return tvString;
	}
	
	public void setTvString(String tvString) {
		this.tvString = tvString;
		if (tvString != null) {
			tv = JsonUtils.parseObject(tvString, AllTv.class);
		}
	}
	
	public User getUser() {
		return user;
	}
	
	public void setUser(User user) {
		this.user = user;
		if (user != null) {
			userString = JsonUtils.toJsonString(user);
		}
	}
	
	public String getUserString() {
		return userString;
	}
	
	public void setUserString(String userString) {
		this.userString = userString;
		if (userString != null) {
			user = JsonUtils.parseObject(userString, User.class);
		}
	}
	
}
