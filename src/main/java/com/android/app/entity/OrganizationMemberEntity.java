/*
 * Holds an OrganizationMember payload, the on-job and resigned member pair, on a KrBaseEntity
 * subclass.
 */
package com.android.app.entity;

// 创投机构-详情-成员
public class OrganizationMemberEntity extends KrBaseEntity {
	
	private static final long			serialVersionUID	= 1L;
	private OrganizationMember	data;
	
	public OrganizationMember getData() {
		return data;
	}
	
	public void setData(OrganizationMember data) {
		this.data = data;
	}
	
}
