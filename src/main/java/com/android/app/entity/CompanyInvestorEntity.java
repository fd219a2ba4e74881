/*
 * Response wrapper whose data is a CompanyInvestorData; the investors themselves sit one level
 * deeper, in historyInvestor.
 */
package com.android.app.entity;

/**
 * @description 投资人数据的实体
 */
public class CompanyInvestorEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyInvestorData data;

	public CompanyInvestorData getData() {
		return data;
	}

	public void setData(CompanyInvestorData data) {
		this.data = data;
	}
	

}
