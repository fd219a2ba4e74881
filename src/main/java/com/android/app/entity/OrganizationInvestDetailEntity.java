/*
 * Holds an OrganizationInvestDetailData payload on a KrBaseEntity subclass; OrganizationEntity
 * keeps the same type in its investDetail field.
 */
package com.android.app.entity;

// 创投机构-详情-投资事件
public class OrganizationInvestDetailEntity extends KrBaseEntity {
	
	private static final long				serialVersionUID	= 1L;
	private OrganizationInvestDetailData	data;
	
	public OrganizationInvestDetailData getData() {
		return data;
	}
	
	public void setData(OrganizationInvestDetailData data) {
		this.data = data;
	}
	
}
