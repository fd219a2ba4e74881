/*
 * Holds a third-party login result: private platform and account ids, plus public phone,
 * registration, avatar and nickname fields.
 */
package com.ixratia.app.entity;

public class ThirdLoginData {

	private String platform_type;
	private String platform;
	private String appid;
	private String unionid;
	private String openid;

	public boolean has_phone;
	public boolean reg;
	public String avatar;
	public String nickname;
}
