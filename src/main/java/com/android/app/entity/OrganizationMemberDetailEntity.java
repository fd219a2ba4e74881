/*
 * Holds an OrganizationMemberDetailData payload on a KrBaseEntity subclass; OrganizationEntity
 * stores the same type as memberDetail.
 */
package com.android.app.entity;

// 创投机构-详情-成员
public class OrganizationMemberDetailEntity extends KrBaseEntity {
	
	private static final long				serialVersionUID	= 1L;
	private OrganizationMemberDetailData	data;
	
	public OrganizationMemberDetailData getData() {
		return data;
	}
	
	public void setData(OrganizationMemberDetailData data) {
		this.data = data;
	}
}
