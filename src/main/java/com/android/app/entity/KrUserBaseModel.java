/*
 * Response wrapper holding a KrUser payload in data on KrBaseEntity.
 */
package com.android.app.entity;

/**
 * 用户信息
 *
 */
public class KrUserBaseModel extends KrBaseEntity {

	private static final long serialVersionUID = 1L;
	
	private KrUser data;

	public KrUser getData() {
		return data;
	}

	public void setData(KrUser data) {
		this.data = data;
	}
}
