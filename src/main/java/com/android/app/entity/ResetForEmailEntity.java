/*
 * Extends KrBaseEntity with one ResetForEmailData payload, so the email_link value sits one level
 * under data.
 */
package com.android.app.entity;

/**
 * 邮箱找回通用实体类
 * 
 *
 */
public class ResetForEmailEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private ResetForEmailData data;

	public ResetForEmailData getData() {
		return data;
	}

	public void setData(ResetForEmailData data) {
		this.data = data;
	}
}
