/*
 * Response wrapper for a CompanyFundData, the same type CompanyEntity stores in its fund field.
 */
package com.android.app.entity;

/**
 * @description 创投第五步 项目数据实体
 */
public class CompanyFundEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyFundData data;

	public CompanyFundData getData() {
		return data;
	}

	public void setData(CompanyFundData data) {
		this.data = data;
	}

}
