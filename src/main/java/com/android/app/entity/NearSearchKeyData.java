/*
 * Models a nested search-key response: the outer KrBaseEntity subclass holds a
 * NearSearchKeyResponse, which holds a NearSearchKeyEntity, so reaching the lists takes
 * getData().getData(). That innermost object carries two lists, one of date entries each pairing
 * an activityDate string with a desc, and one of categories each pairing a categoryId with a
 * categoryName. Every nested class is static and Serializable, and none declares a
 * serialVersionUID.
 */
package com.android.app.entity;

import java.io.Serializable;
import java.util.List;

public class NearSearchKeyData extends KrBaseEntity implements Serializable {
	private NearSearchKeyResponse data;
	
	public NearSearchKeyResponse getData() {
		return data;
	}
	
	public void setData(NearSearchKeyResponse data) {
		this.data = data;
	}
	
	/**
	 * Middle layer of the nesting; its data field stays null until set, so callers walking down to
	 * the lists have to check each level.
	 */
	public static class NearSearchKeyResponse implements Serializable {
		private NearSearchKeyEntity data;
		
		public NearSearchKeyEntity getData() {
			return data;
		}
		
		public void setData(NearSearchKeyEntity data) {
			this.data = data;
		}
	}
	
	public static class NearSearchKeyEntity implements Serializable {
		private List<NearkeyDate>			activityDates;
		private List<NearKeyCategory>		categorys;
		
		public List<NearkeyDate> getActivityDates() {
			return activityDates;
		}
		
		public void setActivityDates(List<NearkeyDate> activityDates) {
			this.activityDates = activityDates;
		}
		
		public List<NearKeyCategory> getCategorys() {
			return categorys;
		}
		
		public void setCategorys(List<NearKeyCategory> categorys) {
			this.categorys = categorys;
		}
	}
	
	public static class NearkeyDate implements Serializable {
		
		private String	activityDate;
		private String	desc;
		
		public String getActivityDate() {
			return activityDate;
		}
		
		public void setActivityDate(String activityDate) {
			this.activityDate = activityDate;
		}
		
		public String getDesc() {
			return desc;
		}
		
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
	}
	
	public static class NearKeyCategory implements Serializable {
		
		private String	categoryId;
		private String	categoryName;
		
		public String getCategoryId() {
			return categoryId;
		}
		
		public void setCategoryId(String categoryId) {
			this.categoryId = categoryId;
		}
		
		public String getCategoryName() {
			return categoryName;
		}
		
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		
	}
}
