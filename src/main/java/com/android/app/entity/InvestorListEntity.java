/*
 * Response wrapper holding an InvestorListInfo payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class InvestorListEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private InvestorListInfo data;
	

	public InvestorListInfo getData() {
		return data;
	}

	public void setData(InvestorListInfo data) {
		this.data = data;
	}
	

}
