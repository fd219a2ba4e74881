/*
 * Serializable holder for one string, email_link. Its snake_case name is kept in both the field
 * and its accessors.
 */
package com.android.app.entity;

import java.io.Serializable;

/**
 * 邮箱找回通用内部类
 *
 *
 */
public class ResetForEmailData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String email_link;

	public String getEmail_link() {
		return email_link;
	}

	public void setEmail_link(String email_link) {
		this.email_link = email_link;
	}
}
