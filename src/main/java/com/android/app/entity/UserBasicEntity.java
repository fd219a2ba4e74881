/*
 * Extends KrBaseEntity with one UserBasicData payload, which keeps the account, location and focus
 * objects paired with their JSON strings.
 */
package com.android.app.entity;

public class UserBasicEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
    private UserBasicData data;
	public UserBasicData getData()
	{
		return data;
	}

	public void setData(UserBasicData data)
	{
		this.data = data;
	}

}
