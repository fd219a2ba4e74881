/*
 * Serializable aggregate of an organization's detail data in one object: base, intro and contact
 * mirror OrganizationInfo, onJobMember and resignedMember mirror OrganizationMember, and invest,
 * investDetail and memberDetail carry the investment and member sections. Each section is an
 * independent reference with no cross-checks, so any of them may be null while others are set, and
 * the type string is stored as given.
 */
package com.android.app.entity;

import java.io.Serializable;

// 创投机构-详情
public class OrganizationEntity implements Serializable {
	
	private static final long			serialVersionUID	= 1L;
	private String						type;
	private OrganizationBase			base;
	private String						intro;
	private OrganizationContact			contact;
	private OrganizationInvest			invest;
	private OrganizationOnJobMember		onJobMember;									// 拿到在职和离职成员
	private OrganizationResignedMember	resignedMember;
	/**
	 * investDetail and memberDetail use the same payload types as OrganizationInvestDetailEntity
	 * and OrganizationMemberDetailEntity, so data from those wrappers can be stored here as is.
	 */
	private OrganizationInvestDetailData	investDetail;
	private OrganizationMemberDetailData	memberDetail;
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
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
	
	public OrganizationInvest getInvest() {
		return invest;
	}
	
	public void setInvest(OrganizationInvest invest) {
		this.invest = invest;
	}
	
	public OrganizationOnJobMember getOnJobMember() {
		return onJobMember;
	}
	
	public void setOnJobMember(OrganizationOnJobMember onJobMember) {
		this.onJobMember = onJobMember;
	}
	
	public OrganizationResignedMember getResignedMember() {
		return resignedMember;
	}
	
	public void setResignedMember(OrganizationResignedMember resignedMember) {
		this.resignedMember = resignedMember;
	}
	
	public OrganizationInvestDetailData getInvestDetail() {
		return investDetail;
	}
	
	public void setInvestDetail(OrganizationInvestDetailData investDetail) {
		this.investDetail = investDetail;
	}
	
	public OrganizationMemberDetailData getMemberDetail() {
		return memberDetail;
	}
	
	public void setMemberDetail(OrganizationMemberDetailData memberDetail) {
		this.memberDetail = memberDetail;
	}
	
}
