/*
 * Response wrapper for a CompanyFAData payload; the same type is also a section field of
 * CompanyEntity.
 */
package com.android.app.entity;

/**
 * @description FA 实体
 */

public class CompanyFA extends KrBaseEntity{
	public CompanyFAData data;

	public CompanyFAData getData() {
		return data;
	}

	public void setData(CompanyFAData data) {
		this.data = data;
	}
	
	

}
