/*
 * Holds an OrganizationInvest payload on a KrBaseEntity subclass, the type OrganizationEntity
 * keeps in its invest field.
 */
package com.android.app.entity;

// 创投机构-详情-基本信息
public class OrganizationInvestEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	private OrganizationInvest		data;
	
	public OrganizationInvest getData() {
		return data;
	}
	
	public void setData(OrganizationInvest data) {
		this.data = data;
	}
	
}
