/*
 * Response wrapper carrying an InvestorData payload on KrBaseEntity.
 */
package com.android.app.entity;

public class InvestorItem extends KrBaseEntity {
	
	
	public InvestorData data;

	public InvestorData getData() {
		return data;
	}

	public void setData(InvestorData data) {
		this.data = data;
	}

}
