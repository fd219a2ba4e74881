/*
 * Response wrapper whose payload is a CompanyBP, read through getData; it is null until setData is
 * called.
 */
package com.android.app.entity;

/**
 * @description 文件下载地址的实体
 */

public class CompanyBPEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyBP data;

	public CompanyBP getData() {
		return data;
	}

	public void setData(CompanyBP data) {
		this.data = data;
	}

}
