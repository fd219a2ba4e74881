/*
 * Serializable group of an organization's base data, intro text and contact data, the same three
 * sections OrganizationEntity holds; OrganizationInfoEntity carries it as its data field.
 */
package com.android.app.entity;

import java.io.Serializable;

// 创投机构-详情-基本信息
public class OrganizationInfo implements Serializable {
	
	private static final long		serialVersionUID	= 1L;
	private OrganizationBase		base;
	private String					intro;
	private OrganizationContact		contact;
	
	public OrganizationBase getBase() {
		return base;
	}
	
	public void setBase(OrganizationBase base) {
		this.base = base;
	}
	
	public String getIntro() {
		return intro;
	}
	
	public void setIntro(String intro) {
		this.intro = intro;
	}
	
	public OrganizationContact getContact() {
		return contact;
	}
	
	public void setContact(OrganizationContact contact) {
		this.contact = contact;
	}
	
}
