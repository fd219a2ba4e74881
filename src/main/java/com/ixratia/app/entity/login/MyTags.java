/*
 * Plain data record linking a user to one favorited tag, with its created and updated fields kept
 * as strings.
 */
package com.ixratia.app.entity.login;

import com.ixratia.app.entity.Tags;

public class MyTags{
	public String favoritable_type;
	public int    id;
	public Tags   tag;
	public int	  favoritable_id;
	public String user_id;
	public String created_at;
	public String updated_at;
}
