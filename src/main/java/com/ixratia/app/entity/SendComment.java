/*
 * Holds a posted comment with its content, state, ids, timestamps and int flags, plus a nested
 * author with an avatar, a name and an id.
 */
package com.ixratia.app.entity;

public class SendComment {

	public String id;
	public String content;
	public String state;
	public int user_id;
	public int ancestry;
	public String commentable_id;
	public String commentable_type;
	public String created_at;
	public String updated_at;
	public int is_excellent;
	public int user_id_edited;
	public int is_long;

	public User user;

	public static class User {
		public String avatar_url;
		public String name;
		public int id;
	}
}
