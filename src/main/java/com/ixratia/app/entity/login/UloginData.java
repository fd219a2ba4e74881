/*
 * Deprecated holder for login data that bundles a User with public string fields and a single long
 * field.
 */
package com.ixratia.app.entity.login;

@Deprecated
public class UloginData {
	
	public User user;
	
	// 登录
	public String name;
	public String phone;
	public String gt;
	public String challenge;
	public String success;
	public String forbidSource;
	public String krid_user_version;
	public String kr_plus_token;
	public long   expired_time;
	public String kr_plus_id;
}
