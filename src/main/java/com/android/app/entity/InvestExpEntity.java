/*
 * Response wrapper holding an InvestExpData payload in data on KrBaseEntity.
 */
package com.android.app.entity;

public class InvestExpEntity extends KrBaseEntity {
	private static final long serialVersionUID = 1L;
	private InvestExpData data;
	 
	public InvestExpData getData() {
		return data;
	}

	public void setData(InvestExpData data) {
		this.data = data;
	}
	
}
