/*
 * Holds an OrganizationInfo payload on a KrBaseEntity subclass, reachable through getData and
 * setData.
 */
package com.android.app.entity;

// 创投机构-详情-基本信息
public class OrganizationInfoEntity extends KrBaseEntity {
	
	private static final long	serialVersionUID	= 1L;
	private OrganizationInfo		data;
	
	public OrganizationInfo getData() {
		return data;
	}
	
	public void setData(OrganizationInfo data) {
		this.data = data;
	}
	
}
