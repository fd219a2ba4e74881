/*
 * Response wrapper for a CompanyFinanceData, the same type CompanyEntity keeps in its finance
 * field.
 */
package com.android.app.entity;

/**
 * @description 创投第四步 投资数据实体
 */
public class CompanyFinanceEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyFinanceData data;

	public CompanyFinanceData getData() {
		return data;
	}

	public void setData(CompanyFinanceData data) {
		this.data = data;
	}
	

}
