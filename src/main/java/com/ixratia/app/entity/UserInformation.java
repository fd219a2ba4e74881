/*
 * Holds profile fields for display; the core strings start as empty strings, while the location
 * fields start as null. getLocation prefers a non-empty overseas address and otherwise joins
 * province and city with a space, so a province "X" alone gives "X " with a trailing space.
 */
package com.ixratia.app.entity;

import android.text.TextUtils;

public class UserInformation {

	public String id = "";
	public String sex = "";
	public String job = "";//职位
	public String birthday = "";
	public String briefIntro = "";
	public String industry = "";
	public String faceUrl = "";
	public String nickName = "";

	public String provinceId;
	public String cityId;
	public String provinceName;
	public String cityName;
	public String overseasAddress;

	public UserEditInfo.Company company;

	public String postTitle;

	public String getLocation() {
		String location;
		if (TextUtils.isEmpty(overseasAddress)) {
			location = "";
			if (!TextUtils.isEmpty(provinceName)) {
				location = provinceName + " ";
			}
			if (!TextUtils.isEmpty(cityName)) {
				location += cityName;
			}
		} else {
			location = overseasAddress;
		}
		return location;
	}
}
