/*
 * Extends KrBaseEntity with one UserFollowData payload, exposed through a plain getter and setter.
 */
package com.android.app.entity;

public class UserFollowEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
    private UserFollowData data;
	public UserFollowData getData()
	{
		return data;
	}

	public void setData(UserFollowData data)
	{
		this.data = data;
	}
	
}
