/*
 * Carries one followed entry: a follow type string, an id, the follow status, and nested user,
 * column, album, motif and tag objects.
 */
package com.ixratia.app.entity;

import com.ixratia.app.entity.column.Column;

@SuppressWarnings("ALL")
public class FocusItem {

	public Column column;

	/**
	 * user
	 * column
	 * motif
	 */
	public static final String TYPE_USER = "user";
	public static final String TYPE_COLUMN = "column";
	public static final String TYPE_MOTIF = "motif";

	private String follow_type;//	like	string	关注类型
	public String id;
	public boolean follow_status;
	public FollowUser follow_user;
	public AlbumItem album;

	/**
	 * Returns an empty string instead of null, so callers can compare the result with the TYPE_
	 * constants without a null check.
	 */
	public String getFollowType() {
		return follow_type == null ? "" : follow_type;
	}

	public MotifInfo motif;

	public Tag tag;

	/**
	 *
	 * 当不为零时表示开关打开，在开关结束前只能关注/取消开关一次
	 * 暂时只有motif返回该参数
	 * 主题开关状态
	 */
	public int switch_status;

	/**
	 * Returns true only when follow_user exists and its is_author equals 1. A missing user, or any
	 * other value, gives false.
	 */
	public boolean isAuthor() {
		return follow_user != null && follow_user.is_author == 1;
	}


}
