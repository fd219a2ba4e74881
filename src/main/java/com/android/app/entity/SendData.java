/*
 * Serializable pair of captcha strings, captcha_key and captcha_url, kept under their snake_case
 * names in both fields and accessors. Neither setter checks its value.
 */
package com.android.app.entity;

import java.io.Serializable;

public class SendData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String  captcha_key;
	private String captcha_url;
	public String getCaptcha_key() {
		return captcha_key;
	}
	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}
	public String getCaptcha_url() {
		return captcha_url;
	}
	public void setCaptcha_url(String captcha_url) {
		this.captcha_url = captcha_url;
	}
	
}
