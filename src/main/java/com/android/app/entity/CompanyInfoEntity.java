/*
 * Response wrapper for a CompanyInfoData, which itself also extends KrBaseEntity.
 */
package com.android.app.entity;

/**
 * @description 公司信息数据的实体
 */

public class CompanyInfoEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyInfoData data;

	public CompanyInfoData getData() {
		return data;
	}

	public void setData(CompanyInfoData data) {
		this.data = data;
	}
	
	
}
