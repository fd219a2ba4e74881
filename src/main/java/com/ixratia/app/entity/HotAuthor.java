/*
 * Author summary with profile fields, read and follow flags, and a view total. isMe compares the
 * id with the signed-in user's id.
 */
package com.ixratia.app.entity;

import com.ixratia.app.app.UserManager;
import com.google.gson.annotations.SerializedName;

/**
 * 用户关联数据
 */
public class HotAuthor {

	public int order;
	public String id;
	public String name;
	public String title;
	public String introduction;
	public String avatar_url;
	public String viewCount;
	public boolean isRead;
	public boolean isFollow;
	/**
	 * The JSON key view_sum is mapped onto sum_view.
	 */
	@SerializedName("view_sum")
	public int sum_view;

	public boolean isMe() {
		String userId = UserManager.getInstance().getUserId();
		// String.valueOf turns a null id into "null", so equals never throws.
		return String.valueOf(id).equals(userId);
	}

}
