/*
 * Response wrapper for a CompanyMemberData, the same type CompanyEntity keeps in its member field.
 */
package com.android.app.entity;

/**
 * @description 成员数据
 */
public class CompanyMemberEntity extends KrBaseEntity{
	private static final long serialVersionUID = 1L;
	
	private CompanyMemberData data;

	public CompanyMemberData getData() {
		return data;
	}

	public void setData(CompanyMemberData data) {
		this.data = data;
	}
	
	

}
