/*
 * Plain data holder for one user's like or dislike on a column, with both counts kept as strings.
 */
package com.ixratia.app.entity.login;

import com.ixratia.app.entity.column.Column;

public class Like {
	public int       id;
	public User      user;
	public Column    column;
	public String    like_count;
	public String    dislike_count;
	public boolean   is_like;
	public boolean   is_dislike;
}
