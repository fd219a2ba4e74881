/*
 * Collects a meeting booking: city, date, time, an optional other time, and an address. It also
 * holds the list rows a picker shows. The constructor seeds itemList with a header row that
 * carries the cities and a footer row that carries the other-time and address prompts. getDateTime
 * keeps one DateTime per date position in a SparseArray. toString joins the chosen values, and
 * getChosenString formats the chosen date and time for display.
 */
package com.android.app.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingUrl{

	public String cityId;
	public String cityName;
	public String meetingDate;
	public String meetingTime;
	public String otherTime;
	public String address;
	public MeetingItem timeItem;
	public MeetingItem dateItem;
	/**
	 * Starts with the header at index 0 and the footer after it, so a fresh list has size 2.
	 */
	public List<MeetingItem> itemList = new ArrayList<MeetingItem>();
	public List<ValidTime> validTime;
	public List<String> dateList;
	public List<String> timeList;
	public MeetingItem footerItem;
	/**
	 * -1 means no date has been asked for yet; getDateTime updates it.
	 */
	public int currentDatePosition = -1;
	public SparseArray<DateTime> dateTimeSparseArray;
	
	/**
	 * Records the position as current and returns the cached DateTime, creating and storing one on
	 * first request. Repeated calls for the same position return the same object, so time choices
	 * made on it persist across calls.
	 */
	public DateTime getDateTime(int position) {
		currentDatePosition = position;
		DateTime dateTime = dateTimeSparseArray.get(position);
		if(dateTime == null){
			dateTime = new DateTime();
			dateTime.datePosition = position;
			dateTimeSparseArray.put(position, dateTime);
		}else{
			dateTime.datePosition = position;
		}
		return dateTime;
	}

	/**
	 * Inner, non-static class, so each instance keeps a reference to its MeetingUrl. -1 in either
	 * position means nothing is chosen.
	 */
	public class DateTime{
		public int datePosition = -1;
		public int timePosition = -1;
		public boolean canCommit = false;
	}
	
	public MeetingUrl(List<String> cityList,String address) {
		MeetingItem headerItem = new MeetingItem();
		headerItem.cityList = cityList;
		// Type 0 marks the header row, and type 3 below marks the footer row.
		headerItem.type = 0;
		itemList.add(0, headerItem);
		validTime = new ArrayList<ValidTime>();
		dateList = new ArrayList<String>();
		timeList = new ArrayList<String>();
		dateTimeSparseArray = new SparseArray<MeetingUrl.DateTime>();
		
		footerItem = new MeetingItem();
		footerItem.otherTime = ViewUtils.getString(R.string.input_other_time);
		// With a null or empty address, the footer shows the address prompt text instead.
		footerItem.address = TextUtils.isEmpty(address) ? ViewUtils.getString(R.string.input_other_address) : address;
		footerItem.type = 3;
		itemList.add(footerItem);
	}
	
	/**
	 * 释放持有的数据
	 */
	public void clear() {
		address = null;
		otherTime = null;
		meetingTime = null;
		meetingDate = null;
		cityId = null;
		
		// After this, itemList is null, so getSize and getItemList must not be used unless a new
		// list is set.
		itemList = null;
		validTime = null;
		dateList = null;
		timeList = null;
		footerItem = null;
	}
	
	public int getSize(){
		return itemList.size();
	}
	/**
	 * Appends each non-empty value followed by a comma, so the result ends with one. For example,
	 * city "1", time "14:00" and address "Room A" give "1,14:00,Room A,". An otherTime equal to
	 * the prompt text counts as unset.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		if(!TextUtils.isEmpty(cityId)){
			buffer.append(cityId + ",");
		}
		if(!TextUtils.isEmpty(meetingDate)){
			buffer.append(meetingDate + ",");
		}
		if(!TextUtils.isEmpty(meetingTime)){
			buffer.append(meetingTime + ",");
		}
		if((!TextUtils.isEmpty(otherTime)) && !ViewUtils.getString(R.string.input_other_time).equals(otherTime)){
			buffer.append(otherTime + ",");
		}
		if(!TextUtils.isEmpty(address)){
			buffer.append(address + ",");
		}
		return buffer.toString();
	}
	
	/**
	 * meetingDate must be non-null and split into at least three parts on "-". Parts [YYYY, MM,
	 * DD] give "MM月DD日 " followed by meetingTime, with leading zeros kept.
	 */
	public String getChosenString(){
		// 日期格式: yyyy-MM-dd
		String[] dateSp = meetingDate.split("-");
		return dateSp[1] + "月" + dateSp[2] + "日 " + meetingTime;
	}
	
	public List<MeetingItem> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<MeetingItem> itemList) {
		this.itemList = itemList;
	}

	public List<ValidTime> getValidTime() {
		return validTime;
	}

	public void setValidTime(List<ValidTime> validTime) {
		this.validTime = validTime;
	}

	public List<String> getDateList() {
		return dateList;
	}

	public void setDateList(List<String> dateList) {
		this.dateList = dateList;
	}

	public List<String> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<String> timeList) {
		this.timeList = timeList;
	}

	public MeetingItem getFooterItem() {
		return footerItem;
	}

	public void setFooterItem(MeetingItem footerItem) {
		this.footerItem = footerItem;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getMeetingDate() {
		return meetingDate;
	}

	public void setMeetingDate(String meetingDate) {
		this.meetingDate = meetingDate;
	}

	public String getMeetingTime() {
		return meetingTime;
	}

	public void setMeetingTime(String meetingTime) {
		this.meetingTime = meetingTime;
	}

	public String getOtherTime() {
		return otherTime;
	}

	public void setOtherTime(String otherTime) {
		this.otherTime = otherTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public MeetingItem getTimeItem() {
		return timeItem;
	}

	public MeetingItem getDateItem() {
		return dateItem;
	}
	
}
