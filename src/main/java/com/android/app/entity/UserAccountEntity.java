/*
 * Extends KrBaseEntity with one UserAccount payload, the same type that UserBasicData keeps in
 * account.
 */
package com.android.app.entity;

public class UserAccountEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private UserAccount data;

	public UserAccount getData()
	{
		return data;
	}

	public void setData(UserAccount data)
	{
		this.data = data;
	}
	
}
