/*
 * Response wrapper holding a LoginCheck payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class LoginCheckEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;

	private LoginCheck data;

	public LoginCheck getData() {
		return data;
	}

	public void setData(LoginCheck data) {
		this.data = data;
	}
	
}
