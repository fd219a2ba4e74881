/*
 * Stores a login session, with id, token, phone, expiry and name, keyed for the xUtils database by
 * kr_plus_id. The user and basic data are each kept twice, as a parsed object and as a JSON
 * string, and each setter updates the other form. Setting the string parses it into the object,
 * and setting the object serialises it into the string. This lets the strings be persisted while
 * callers work with the objects.
 */
package com.android.app.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.app.util.JsonUtils;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class LoginData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Marks kr_plus_id as the record id in the xUtils database.
	 */
	@Id
	private String kr_plus_id;
	private String kr_plus_token;
	private String phone;
	private long expired_time;
	private UserInfo user;
	private UserBasicData userBasicData;
	private String userBase;
	private String krid_user_version;
	private String userInfo;
	private String name;

	public String getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(String userInfo) {
		// A null or empty string is stored as given but leaves the previously parsed user object
		// unchanged.
		if(!TextUtils.isEmpty(userInfo)){
			this.user = JsonUtils.parseObject(userInfo, UserInfo.class); 
		}
		this.userInfo = userInfo;
	}
	public String getUserBase() {
		return userBase;
	}
	public void setUserBase(String userBase) {
		// As with userInfo, an empty or null string keeps the old userBasicData object.
		if(!TextUtils.isEmpty(userBase)){
			userBasicData = JsonUtils.parseObject(userBase, UserBasicData.class);
		}
		this.userBase = userBase;
	}
	
	public String getKrid_user_version() {
		return krid_user_version;
	}
	public void setKrid_user_version(String krid_user_version) {
		this.krid_user_version = krid_user_version;
	}
	public UserBasicData getUserBasicData() {
		return userBasicData;
	}
	public void setUserBasicData(UserBasicData userBasicData) {
		// A null object is stored but leaves the old userBase string in place.
		if(userBasicData != null){
			this.userBase = JSON.toJSONString(userBasicData);
		}
		this.userBasicData = userBasicData;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setUser(UserInfo user) {
		// A null user is stored but leaves the old userInfo string in place.
		if(user != null){
			this.userInfo = JSON.toJSONString(user);
		}
		this.user = user;
	}
	public String getKr_plus_id() {
		return kr_plus_id;
	}
	public void setKr_plus_id(String kr_plus_id) {
		this.kr_plus_id = kr_plus_id;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getKr_plus_token() {
		return kr_plus_token;
	}
	public void setKr_plus_token(String kr_plus_token) {
		this.kr_plus_token = kr_plus_token;
	}
	public long getExpired_time() {
		return expired_time;
	}
	public void setExpired_time(long expired_time) {
		this.expired_time = expired_time;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
